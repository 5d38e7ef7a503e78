package cn.com.dratavo.a_common.app.widget.adapter

import android.view.View
import android.view.ViewGroup

import cn.com.dratavo.a_common.R
import cn.com.dratavo.a_common.data.model.bean.SingleCheckBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 单选列表：每行显示 getCheckedName()，选中的行打勾。
 * 未展开时不显示 getIsClassLesson() 为 "0" 的行（非任教班级的课程），setExpend(true) 后全部显示。
 */
class SingleCheckAdapter(data: ArrayList<SingleCheckBean>) :
    BaseQuickAdapter<SingleCheckBean, BaseViewHolder>(R.layout.item_single_check, data) {

    private var expend = false

    fun setExpend(expend: Boolean) {
        this.expend = expend
        notifyDataSetChanged()
    }

    /**
     * 点中的一行切换选中，其余取消
     */
    fun resetCheckList(position: Int) {
        data.forEachIndexed { index, bean ->
            bean.isSelected = if (index == position) !bean.isSelected else false
        }
        notifyDataSetChanged()
    }

    /**
     * 选中 getCheckedId() 为 id 的一行，返回它的位置，没有时 -1
     */
    fun resetCheckListById(id: String): Int {
        var found = -1
        data.forEachIndexed { index, bean ->
            bean.isSelected = found == -1 && bean.getCheckedId() == id
            if (bean.isSelected) found = index
        }
        notifyDataSetChanged()
        return found
    }

    override fun convert(holder: BaseViewHolder, item: SingleCheckBean) {
        val shown = expend || item.isSelected || item.getIsClassLesson() != "0"
        holder.itemView.visibility = if (shown) View.VISIBLE else View.GONE
        holder.itemView.layoutParams = holder.itemView.layoutParams?.apply {
            height = if (shown) ViewGroup.LayoutParams.WRAP_CONTENT else 0
        }
        holder.setText(R.id.tv_check_name, item.getCheckedName())
        holder.getView<View>(R.id.tv_check_name).isSelected = item.isSelected
        holder.setVisible(R.id.tv_check_mark, item.isSelected)
    }
}
