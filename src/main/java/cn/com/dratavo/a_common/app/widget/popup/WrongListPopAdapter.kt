/*
 * Shows each TopicListBean's name in the row's tv_className and styles it by its isSelect flag:
 * green and bold when selected, dark and normal otherwise. A click rewrites isSelect across the
 * whole list and then calls notifyDataSetChanged, so convert restyles every visible row from the
 * updated flags.
 */
package cn.com.dratavo.a_common.app.widget.popup

import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import cn.com.dratavo.a_common.R
import cn.com.dratavo.a_common.data.model.bean.TopicListBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import me.hgj.jetpackmvvm.util.LogUtils

class WrongListPopAdapter(layoutResId: Int, data: MutableList<TopicListBean>?) :
    BaseQuickAdapter<TopicListBean, BaseViewHolder>(
        layoutResId,
        data
    ) {


    override fun convert(
        holder: BaseViewHolder,
        item: TopicListBean
    ) {
        val textView = holder.getView<TextView>(R.id.tv_className)
        textView.text = item.name
        if (item.isSelect) {
            textView.setTextColor(context.resources.getColor(R.color.color_38C3A1))
            textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            textView.setTextColor(context.resources.getColor(R.color.color_333))
            textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }

    }

    override fun setOnItemClick(v: View, position: Int) {
        super.setOnItemClick(v, position)
        val textView = v.findViewById<TextView>(R.id.tv_className)
        // Restyles the tapped row at once; the refresh below then applies the same look again
        // through convert.
        textView.setTextColor(context.resources.getColor(R.color.color_38C3A1))
        textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        data.forEach {
            // The check uses ==, so every item equal to the clicked one becomes selected and all
            // others are cleared.
            it.isSelect = it == data[position]
        }
        LogUtils.debugInfo("", data.toString())


        notifyDataSetChanged()

    }

}
