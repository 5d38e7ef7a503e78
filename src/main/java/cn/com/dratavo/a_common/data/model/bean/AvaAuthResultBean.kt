/*
 * A Serializable data holder of five string fields, each empty by default.
 */
package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

data class AvaAuthResultBean(
    val thirdProjectCode: String = "",
    val thirdToken: String = "",
    val qlAppKey: String = "",
    val thirdSchoolId: String = "",
    val idToken: String = ""
) : Serializable
