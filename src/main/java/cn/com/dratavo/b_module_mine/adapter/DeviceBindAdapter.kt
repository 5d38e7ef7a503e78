/*
 * Lists bound pen devices by dzbNo and grade, and forwards taps to two listeners the caller
 * supplies. The delete button goes to OnClickListener and the whole row goes to
 * OnItemClickListener, and each receives the bound item. Both listeners live in lateinit fields,
 * so their setters must be called before the first tap.
 */
package cn.com.dratavo.b_module_mine.adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.dratavo.a_common.data.model.bean.DianZhenBiListBean
import cn.com.dratavo.b_module_mine.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DeviceBindAdapter(list: MutableList<DianZhenBiListBean>?) :
    BaseQuickAdapter<DianZhenBiListBean, BaseViewHolder>(
        R.layout.fragment_smart_pen_record_item,
        list
    ) {
    /**
     * If this is still unset when a row is tapped, reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickListener: OnItemClickListener
    private lateinit var onClickListener: OnClickListener
    override fun convert(helper: BaseViewHolder, item: DianZhenBiListBean) {
        helper.setText(R.id.tv_pen_mac, item.dzbNo)
        helper.setText(R.id.tv_grade, item.gradeName)
        // The handler is reattached on every bind, so a recycled row always reports the item it
        // currently shows.
        helper.getView<TextView>(R.id.tv_delete).setOnClickListener {
            onClickListener.onClick(item)
            setOnClickListener1(onClickListener)
        }
        helper.getView<ConstraintLayout>(R.id.cl).setOnClickListener {
            onItemClickListener.onClick(item)
            setItemClickListener(onItemClickListener)
        }
    }

    /**
     * 获取设备MAC的显示文本
     */
    private fun getSpannableString(address: String?): SpannableString {

        // A null or empty address gives the placeholder text. Otherwise the whole address gets a
        // NORMAL StyleSpan, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either end outside
        // the span.
        return if (address.isNullOrEmpty()) {
            SpannableString("未知mac地址")
        } else {
            val spannableString = SpannableString(address)
            val normalStyle = StyleSpan(Typeface.NORMAL)
            spannableString.setSpan(normalStyle, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString
        }
    }

    interface OnItemClickListener {
        fun onClick(item: DianZhenBiListBean)
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    /**
     * Callback for the delete button, set through setOnClickListener1. It has the same shape as
     * OnItemClickListener but is kept separate so the two actions can be handled apart.
     */
    interface OnClickListener {
        fun onClick(item: DianZhenBiListBean)
    }

    fun setOnClickListener1(listener: OnClickListener) {
        onClickListener = listener
    }
}
