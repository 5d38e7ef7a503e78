/*
 * Binds the class-level rows (view type 1) of the student selection tree in a node adapter. Each
 * row shows the class name, a three-state check icon that compares selectNum with
 * studentList.size, and an expand arrow. Tapping the icon selects or clears every student of the
 * class. Tapping the row expands that class and collapses any other open class.
 */
package cn.com.dratavo.b_module_mine.ui.message.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.com.dratavo.a_common.app.util.ToastUtil
import cn.com.dratavo.a_common.data.model.bean.MessageSelectClassNode
import cn.com.dratavo.b_module_mine.R
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MessageSelectProvider1 : BaseNodeProvider() {

    override val layoutId: Int
        get() = R.layout.fragment_message_select_item1


    override val itemViewType: Int
        get() = 1

    override fun convert(helper: BaseViewHolder, item: BaseNode) {

        val entity = item as MessageSelectClassNode
        val tvSection = helper.getView<TextView>(R.id.tv_section)
        val ivSelect = helper.getView<ImageView>(R.id.iv_select)

        updateText(tvSection, ivSelect, entity)

        // The check icon is hidden for a class with no child nodes, and its click handler also
        // guards that case.
        helper.setVisible(R.id.iv_select, entity.childNode!!.size != 0)
        helper.getView<ImageView>(R.id.iv_nav).setImageResource(
            if (entity.isExpanded) R.mipmap.operation_irelease_unflod_ic01
            else R.mipmap.operation_irelease_unflod_ic02
        )

        ivSelect.setOnClickListener {
            if (entity.childNode!!.size == 0) {
                ToastUtil.showShort("该班级暂无学生")
                return@setOnClickListener
            }
            //判断是否需要变为不选中
            val select = entity.selectNum != entity.studentList.size
            entity.studentList.forEach {
                it.isSelect = select

            }
            // A full refresh redraws the student rows and this row's icon and colour from the
            // changed flags.
            getAdapter()?.notifyDataSetChanged()

        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {


        val entity = data as MessageSelectClassNode
        if (entity.childNode!!.size == 0) {
            ToastUtil.showShort("该班级暂无学生")
            return
        }

        if (entity.isExpanded) {
            getAdapter()?.collapse(position, false)
        } else {
            // Only one class stays open at a time, and neither direction animates.
            getAdapter()?.expandAndCollapseOther(position, animate = false)
        }
    }

    /**
     * 更新显示
     */
    private fun updateText(textView: TextView, selectIv: ImageView, node: MessageSelectClassNode) {

        selectIv.setImageResource(
            if (node.selectNum == 0) {
                R.mipmap.mine_message_ic_select00
            } else if (node.selectNum == node.studentList.size) {
                R.mipmap.mine_message_ic_select02
            } else {
                R.mipmap.mine_message_ic_select_part
            }
        )

        textView.text = node.className

        // The highlight colour is used only when the class has students and all of them are
        // selected, so a partial selection keeps the normal colour.
        textView.setTextColor(
            textView.resources.getColor(
                if (node.studentList.size > 0 && node.selectNum == node.studentList.size)
                    R.color.color_38C3A1
                else R.color.color_333
            )

        )

    }

}
