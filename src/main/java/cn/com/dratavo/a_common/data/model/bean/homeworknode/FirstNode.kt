/*
 * Defines an expandable node whose mutable childNode list must be supplied and whose selection
 * flag can change. The separate children list holds FirstNode items only. The init block starts
 * the node collapsed, so only the node itself is listed until it is expanded.
 */
package cn.com.dratavo.a_common.data.model.bean.homeworknode

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

data class FirstNode constructor(
    val children: ArrayList<FirstNode> = ArrayList(),
    val id:String = "",
    val pid:String = "",
    val level:String = "",
    val seq:String = "",
    val name:String ,
    override var childNode: MutableList<BaseNode>,
    var isSelect:Boolean = false
) : BaseExpandNode() {
    init {
        isExpanded = false //这里属性设置为true，子节点会再次展开，false，子节点不展开，只显示父节点
    }

}
