/*
 * Binds each homework row in a load-more list: the name, the creation time formatted as month-day,
 * an optional grade and a status label styled by checkStatus. The grade view appears only for
 * graded homework, and the status label changes its text, color and background together for each
 * status.
 */
package cn.com.dratavo.b_module_statistics.adapter

import cn.com.dratavo.a_common.app.util.DatetimeUtil
import cn.com.dratavo.a_common.data.model.bean.HomeworkList
import cn.com.dratavo.b_module_statistics.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class StudentHomeworkAdapter(layoutResId: Int, data: MutableList<HomeworkList>) :
    BaseQuickAdapter<HomeworkList, BaseViewHolder>(layoutResId, data),LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: HomeworkList) {
        holder.setText(R.id.tv_homework_name,item.name)
        holder.setText(R.id.tv_commit,DatetimeUtil.getMMddTime(item.createTimeStr))
        // When isGrade is 1 the grade is shown, with "--" in place of an empty grade; any other
        // isGrade value hides the view.
        if (item.isGrade==1){
            holder.setVisible(R.id.un_commit,true)
            if (item.grade != ""){
                holder.setText(R.id.un_commit,item.grade)
            }else{
                holder.setText(R.id.un_commit,"--")
            }

        }else{
            holder.setVisible(R.id.un_commit,false)
        }

        // Status 2 shows red 未提交 (not submitted) and 1 shows grey 已批阅 (reviewed), both on a
        // transparent background; 0 shows white 待批阅 (pending review) on an orange rectangle.
        when(item.checkStatus){
            2->{
                holder.setText(R.id.tv_State, "未提交")
                holder.setTextColor(R.id.tv_State,context.resources.getColor(R.color.color_red_f26363))
                holder.setBackgroundResource(R.id.tv_State,R.color.transparent)
            }
            1->{
                holder.setText(R.id.tv_State, "已批阅")
                holder.setTextColor(R.id.tv_State,context.resources.getColor(R.color.color_808080))
                holder.setBackgroundResource(R.id.tv_State,R.color.transparent)
            }
            0->{
                holder.setTextColor(R.id.tv_State,context.resources.getColor(R.color.white))
                holder.setBackgroundResource(R.id.tv_State,R.drawable.bg_orange_rectangle)
                holder.setText(R.id.tv_State, "待批阅")

            }
        }

    }


}
