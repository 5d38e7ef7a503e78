/*
 * Shows a tree list of class rows and student rows, each node drawn by the provider registered for
 * its view type.
 */
package cn.com.dratavo.b_module_mine.ui.message.adapter

import cn.com.dratavo.a_common.data.model.bean.MessageSelectClassNode
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * 发送对象选择列表：班级行（MessageSelectProvider1，类型 1）下展开学生行（MessageSelectProvider2，类型 2）
 */
class MessageSelectAdapter : BaseNodeAdapter() {

    init {
        addNodeProvider(MessageSelectProvider1())
        addNodeProvider(MessageSelectProvider2())
    }

    /**
     * Any node that is not a MessageSelectClassNode gets type 2, so it has to be a
     * MessageSelectStudentNode or the cast in MessageSelectProvider2 throws.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int =
        if (data[position] is MessageSelectClassNode) 1 else 2
}
