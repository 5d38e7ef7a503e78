/*
 * Binds each student's row in a load-more report list: name, student number, submitted-over-total
 * homework count and accuracy percentage. The counts and accuracy arrive as strings and are
 * compared as floats via toFloatOrZero to choose red or grey text.
 */
package cn.com.dratavo.b_module_statistics.adapter

import cn.com.dratavo.a_common.data.model.bean.StudentReportList
import cn.com.dratavo.b_module_statistics.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import me.hgj.jetpackmvvm.ext.util.toFloatOrZero

class StudentReportAdapter(layoutResId: Int, list: MutableList<StudentReportList>) :
    BaseQuickAdapter<StudentReportList, BaseViewHolder>(layoutResId, list), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: StudentReportList) {
        holder.setText(R.id.tv_name,item.userName).setText(R.id.tv_student_id,item.studentNo)
        holder.setText(R.id.tv_commit,"${item.commitCount}/${item.allCount}")
        // Red marks unfinished work: a commitCount of "3" with an allCount of "5" is red, and "5"
        // of "5" is grey.
        if (item.commitCount.toFloatOrZero() < item.allCount.toFloatOrZero()){
            holder.setTextColor(R.id.tv_commit,context.resources.getColor(R.color.color_red_f26363))
        }else{
            holder.setTextColor(R.id.tv_commit,context.resources.getColor(R.color.color_808080))
        }

        // A missing accuracy shows a grey "--"; otherwise it is shown with a percent sign and
        // turns red below 60, so "59.5" is red and "60" is grey.
        if (item.accuracy.isNullOrEmpty()||item.accuracy==""){
            holder.setText(R.id.tv_right,"--")
            holder.setTextColor(R.id.tv_right,context.resources.getColor(R.color.color_808080))
        }else{
            holder.setText(R.id.tv_right,"${item.accuracy}%")
            if (item.accuracy.toFloatOrZero() < 60f){
                holder.setTextColor(R.id.tv_right,context.resources.getColor(R.color.color_red_f26363))
            }else{
                holder.setTextColor(R.id.tv_right,context.resources.getColor(R.color.color_808080))
            }
        }

    }
}
