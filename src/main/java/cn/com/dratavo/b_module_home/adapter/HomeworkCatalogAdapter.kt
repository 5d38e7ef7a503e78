/*
 * Registers one node provider and maps each HomeworkCatalogNode to item type 1 and any other node
 * to -1, so every level of the tree goes through that one provider.
 */
package cn.com.dratavo.b_module_home.adapter

import cn.com.dratavo.a_common.data.model.bean.homeworknode.HomeworkCatalogNode
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * 布置作业的教材目录树：每一级都是 HomeworkCatalogNode，由 HomeworkCatalogNodeProvider 显示
 */
class HomeworkCatalogAdapter : BaseNodeAdapter() {

    init {
        addNodeProvider(HomeworkCatalogNodeProvider())
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int =
        if (data[position] is HomeworkCatalogNode) 1 else -1
}
