/*
 * Holds one tree node for the node adapter: id, parent id, level, order and name as text, plus a
 * mutable selection flag.
 */
package cn.com.dratavo.a_common.data.model.bean.homeworknode

import com.chad.library.adapter.base.entity.node.BaseNode

data class FifthNode(
    val id:String = "",
    val pid:String = "",
    val level:String = "",
    val seq:String = "",
    val name:String = "",
    override val childNode: MutableList<BaseNode> = ArrayList(),
    var isSelect:Boolean = false

) : BaseNode()
