/*
 * Class node in an expandable tree for picking message recipients, holding its students and a
 * class-level selection flag.
 */
package cn.com.dratavo.a_common.data.model.bean

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import java.io.Serializable

data class MessageSelectClassNode(
    override val childNode: MutableList<BaseNode> = arrayListOf(),
    val classId: String = "",
    val className: String = "",
    val studentList: ArrayList<MessageSelectStudentNode> = arrayListOf(),
    var isSelect :Boolean = false
) : BaseExpandNode(), Serializable {
    /**
     * Each new node starts collapsed, so its children stay hidden until expanded.
     */
    init {
        isExpanded = false
    }

    /**
     * Recounted on every read from studentList only, not childNode; three students with two
     * selected gives 2.
     */
    val selectNum: Int get() {
        var selectNum = 0
        for (item: MessageSelectStudentNode in studentList) {
            if (item.isSelect) {
                selectNum++
            }
        }
        return selectNum
    }
}
