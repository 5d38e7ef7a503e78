/*
 * Draws a student row as a name with a selected or unselected icon. A click flips the student's
 * selection and then redraws the whole list.
 */
package cn.com.dratavo.b_module_mine.ui.message.adapter

import android.view.View
import cn.com.dratavo.a_common.data.model.bean.MessageSelectStudentNode
import cn.com.dratavo.b_module_mine.R
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 学生行：点击切换是否选中
 */
class MessageSelectProvider2 : BaseNodeProvider() {

    override val layoutId: Int
        get() = R.layout.fragment_message_select_item2

    /**
     * Must equal the 2 that MessageSelectAdapter.getItemType returns for every non-class node.
     */
    override val itemViewType: Int
        get() = 2

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val entity = item as MessageSelectStudentNode
        helper.setText(R.id.tv_name, entity.userName)
        helper.setImageResource(
            R.id.iv_select,
            if (entity.isSelect) R.mipmap.mine_message_ic_select02 else R.mipmap.mine_message_ic_select00
        )
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val entity = data as MessageSelectStudentNode
        // The flag is stored on the node itself, so the next convert pass reads it to pick the
        // icon.
        entity.isSelect = !entity.isSelect
        // 班级行的选中图标随之更新
        getAdapter()?.notifyDataSetChanged()
    }
}
