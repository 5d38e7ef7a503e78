/*
 * Sectioned student list: header rows use item_student_header and are left as the layout defines
 * them, while content rows show the student name, the number of questions awaiting review, a
 * review-status badge and revision markers. convert fills each content row and hands the status
 * string to initStatus, which picks the badge's text, color and background. LoadMoreModule adds
 * paged loading.
 */
package cn.com.dratavo.b_module_home.adapter

import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.com.dratavo.a_common.data.model.bean.StudentInfo
import cn.com.dratavo.b_module_home.R

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import me.hgj.jetpackmvvm.ext.util.toStringNotNull

class StudentInfoAdapter(data: MutableList<StudentInfo>) :
    BaseSectionQuickAdapter<StudentInfo, BaseViewHolder>(
        R.layout.item_student_header,
        R.layout.item_student_content,
        data
    ), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: StudentInfo) {
        // The holder is marked not recyclable, so its view is not reused for another position.
        holder.setIsRecyclable(false)
        holder.setText(R.id.tv_stu_name, item.userName)
        holder.setText(R.id.tv_number, toStringNotNull(item.waitReviewQuestionNum))
    val tvStatus = holder.getView<TextView>(R.id.tv_status)
        initStatus(tvStatus, item.correctStatus)
        // Both markers are hidden first, then shown again only for "1" or "2": "1" shows the
        // revised label, and "2" also shows the tip icon.
        holder.setVisible(R.id.tv_revised, false)
        holder.setVisible(R.id.iv_tip, false)
        if(item.submitModifiedStatus == "1" || item.submitModifiedStatus == "2"){
            holder.setVisible(R.id.tv_revised, true)
            holder.setVisible(R.id.iv_tip, item.submitModifiedStatus == "2")
        }
    }
    /**
     * Header rows get no data bound.
     */
    override fun convertHeader(helper: BaseViewHolder, item: StudentInfo) {
    }

    /**
     * Maps "0", "1" and "2" to the waiting, checked and not-submitted styles; any other value,
     * null included, clears the text and background but keeps the previous text color.
     */
    private fun initStatus(tvStatus: TextView, correctStatus: String?) {
        when (correctStatus) {
            "0" -> {
                tvStatus.text = context.getString(R.string.status_wait_check)
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_FF9900))
                tvStatus.background =
                    ContextCompat.getDrawable(context, R.drawable.shape_bg_submit_0)

            }
            "1" -> {
                tvStatus.text = context.getString(R.string.status_already_check)
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_BBBBBB))
                tvStatus.background =
                    ContextCompat.getDrawable(context, R.drawable.shape_bg_submit_1)

            }
            "2" -> {
                tvStatus.text = context.getString(R.string.status_not_submit)
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_red_f26363))
                tvStatus.background =
                    ContextCompat.getDrawable(context, R.drawable.shape_bg_submit_2)

            }
            else -> {
                tvStatus.text = ""
                tvStatus.background = null
            }
        }
    }

}
