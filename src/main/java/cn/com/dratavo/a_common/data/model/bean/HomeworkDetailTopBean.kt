/*
 * One key-value pair of strings, both empty by default.
 */
package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

data class HomeworkDetailTopBean(
    val key: String = "",
    val value: String = ""
) : Serializable
