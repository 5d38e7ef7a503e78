/*
 * Binds notebook names for the popup's second list, drawn green and bold when selected and gray
 * and normal otherwise. The click override keeps a single selection and refreshes before the
 * library's dispatch runs the listener the popup set.
 */
package cn.com.dratavo.a_common.app.widget.popup

import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import cn.com.dratavo.a_common.R
import cn.com.dratavo.a_common.data.model.bean.HomeworkNoteListBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HomeworkBookListAdapter (
    layoutResId: Int,
    dataList: MutableList<HomeworkNoteListBean>
) :
    BaseQuickAdapter<HomeworkNoteListBean, BaseViewHolder>(layoutResId, dataList) {


    override fun convert(holder: BaseViewHolder, item: HomeworkNoteListBean) {
        val mTvClassName: TextView = holder.getView(R.id.tv_className)
        mTvClassName.text = item.name
        // Both branches set color and typeface because recycled row views keep the previous row's
        // styling.
        if (item.isSelect){
            mTvClassName.setTextColor(context.resources.getColor(R.color.color_38C3A1))
            mTvClassName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))//设置为可用字体样式
        }else{
            mTvClassName.setTextColor(context.resources.getColor(R.color.color_333))
            mTvClassName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))//设置为可用字体样式
        }
    }

    /**
     * The clicked row is restyled at once, only the item equal to data[position] is flagged, and
     * super runs last so the popup's listener sees the new flags.
     */
    override fun setOnItemClick(v: View, position: Int) {
        val className: TextView = v.findViewById(R.id.tv_className)
        className.setTextColor(context.resources.getColor(R.color.color_38C3A1))
        className.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        val itr = data.iterator()
        while (itr.hasNext()) {
            val bean = itr.next()
            if (bean == data[position]) {
                bean.isSelect = true
            } else {
                bean.isSelect = false
            }
        }
        notifyDataSetChanged()
        super.setOnItemClick(v, position)
    }
}
