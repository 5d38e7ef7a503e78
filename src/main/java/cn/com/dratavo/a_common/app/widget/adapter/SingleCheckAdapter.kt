/*
 * Shows a single-choice list of SingleCheckBean rows. Both reset methods rewrite every item's
 * isSelected and then redraw all rows. convert hides collapsed rows until setExpend(true) redraws
 * the list.
 */
package cn.com.dratavo.a_common.app.widget.adapter

import android.view.View
import android.view.ViewGroup

import cn.com.dratavo.a_common.R
import cn.com.dratavo.a_common.data.model.bean.SingleCheckBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 单选列表：一行一个名称，选中的一项打勾。
 * 未展开（setExpend）时不显示 getIsClassLesson() 为 "0" 的行（非任教班级的课程，选中的除外）。
 */
class SingleCheckAdapter(data: ArrayList<SingleCheckBean>) :
    BaseQuickAdapter<SingleCheckBean, BaseViewHolder>(R.layout.item_single_check, data) {

    private var expend = false

    fun setExpend(expend: Boolean) {
        this.expend = expend
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: SingleCheckBean) {
        // A row is visible when the list is expanded, when it is selected, or when its
        // getIsClassLesson() is anything but "0"; items that return "" are therefore always shown.
        val shown = expend || item.isSelected || item.getIsClassLesson() != "0"
        holder.itemView.visibility = if (shown) View.VISIBLE else View.GONE
        // The height is set on every bind, 0 when hidden and WRAP_CONTENT when shown, so a
        // recycled holder never keeps the other state's height.
        holder.itemView.layoutParams = holder.itemView.layoutParams?.apply {
            height = if (shown) ViewGroup.LayoutParams.WRAP_CONTENT else 0
        }
        holder.setText(R.id.tv_check_name, item.getCheckedName())
        holder.setTextColorRes(R.id.tv_check_name, if (item.isSelected) R.color.color_38C3A1 else R.color.color_333)
        holder.setVisible(R.id.iv_check, item.isSelected)
    }

    /**
     * 只选中 position 这一项
     */
    fun resetCheckList(position: Int) {
        data.forEachIndexed { i, bean -> bean.isSelected = i == position }
        notifyDataSetChanged()
    }

    /**
     * 选中 id 相同的一项，返回它的位置，没有则 -1
     */
    fun resetCheckListById(id: String): Int {
        var index = -1
        data.forEachIndexed { i, bean ->
            bean.isSelected = id.isNotEmpty() && bean.getCheckedId() == id
            // Items with a duplicate id are all selected, but only the first one's index is
            // returned; an empty id clears every selection and returns -1.
            if (bean.isSelected && index == -1) index = i
        }
        notifyDataSetChanged()
        return index
    }
}
