/*
 * One help entry with an id, title and content, all empty by default.
 */
package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

class HelpInfo(
    val id: String = "",
    val title: String = "",
    val content: String = ""
) : Serializable
