/*
 * Binds class entries for the popup's class list and can collapse that list to a prefix ending at
 * the first class whose isClassLessonClass is "0". In the collapsed state the last visible row
 * shows a "more" label instead of a class name. getItemCount sets the visible length from isExpend
 * and the data, and both convert and setOnItemClick compare positions against that count. Tapping
 * the "more" row sets isExpend and redraws the full list. Selection is stored in each bean's
 * isSelect flag.
 */
package cn.com.dratavo.a_common.app.widget.popup

import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import cn.com.dratavo.a_common.R
import cn.com.dratavo.a_common.data.model.bean.ClassListBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ClassListPopAdapter(layoutResId: Int, list: MutableList<ClassListBean>) :
    BaseQuickAdapter<ClassListBean, BaseViewHolder>(layoutResId, list) {

    /**
     * getItemCount also forces this to true when no class has isClassLessonClass "0", so such
     * lists never collapse.
     */
    var isExpend: Boolean = false

    override fun convert(helper: BaseViewHolder, item: ClassListBean) {
        val view = helper.getView<View>(R.id.view_divider)
        val textView: TextView = helper.getView(R.id.tv_className)
        val container = helper.getView<ConstraintLayout>(R.id.container)
        textView.text = item.className

        if (item.isSelect) {
            view.visibility = View.VISIBLE
            textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            container.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        } else {
            view.visibility = View.GONE
            textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            container.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        }

        // For example, with flags "1","1","0","1" and the list collapsed, itemCount is 3, so the
        // row at index 2 shows tv_more_class and hides the class name.
        val isMore = !isExpend && (getItemPosition(item) == itemCount - 1)
        helper.setVisible(R.id.tv_className, !isMore)
        helper.setVisible(R.id.tv_more_class, isMore)
    }

    override fun getItemCount(): Int {
        var isContainsInDesignation = false
        data.forEachIndexed { _, classListBean ->
            if (classListBean.isClassLessonClass == "0") {
                isContainsInDesignation = true
            }
        }
        if (!isContainsInDesignation) {
            isExpend = true
            return super.getItemCount()
        }
        var count = super.getItemCount()
        if (!isExpend) {
            //未展开时只显示到第一个isClassLessonClass为"0"的班级为止
            count = 0
            // The count stops at the first "0" entry, so that entry becomes the last visible row.
            data.forEachIndexed { index, classListBean ->
                count = index + 1
                if (classListBean.isClassLessonClass == "0") {
                    return count
                }
            }
        }
        return count
    }

    override fun setOnItemClick(v: View, position: Int) {
        // A tap on the "more" row only expands the list and does not reach the item click
        // listener.
        if (!isExpend && (position == itemCount - 1)) {
            isExpend = true
            notifyDataSetChanged()
            return
        }
        super.setOnItemClick(v, position)

        val view: View = v.findViewById(R.id.view_divider)
        val constraintLayout: ConstraintLayout = v.findViewById(R.id.container)
        view.visibility = View.VISIBLE
        constraintLayout.setBackgroundColor(context.resources.getColor(R.color.white))

        // Clears isSelect on every bean except the one equal to the tapped bean, then redraws so
        // that convert restyles all rows.
        data.forEachIndexed { index, b ->
            b.isSelect = if (b == data[position]) true else false
        }
        notifyDataSetChanged()
    }

}
