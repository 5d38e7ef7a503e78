/*
 * A feedback tag's id and name, both empty by default.
 */
package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

class FeedbackTagBean(
    val id: String = "",
    val name: String = ""
) : Serializable
