/*
 * Student entry in the recipient tree; a class node counts the students in its studentList whose
 * isSelect is true.
 */
package cn.com.dratavo.a_common.data.model.bean

import com.chad.library.adapter.base.entity.node.BaseNode
import java.io.Serializable

data class MessageSelectStudentNode(override val childNode :MutableList<BaseNode> =arrayListOf(),
                                    val userId :String = "",
                                    val studentNo :String ="",
                                    val userName :String = "",
                                    var isSelect :Boolean = false):BaseNode(),Serializable
