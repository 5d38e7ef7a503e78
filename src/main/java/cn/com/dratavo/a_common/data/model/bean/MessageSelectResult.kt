/*
 * A title with its list of MessageSelectClassNode, both empty by default.
 */
package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

data class MessageSelectResult(
    val title: String = "",
    val list: ArrayList<MessageSelectClassNode> = arrayListOf()
) : Serializable
