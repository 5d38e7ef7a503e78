/*
 * Binds each ClassInfo to an item_class_content row that shows the student's name, student number,
 * signature drawing and binding status. LoadMoreModule lets the list be paged through the
 * adapter's load-more support.
 */
package cn.com.dratavo.b_module_mine.adapter

import android.text.TextUtils
import androidx.core.content.ContextCompat
import cn.com.dratavo.a_common.data.model.bean.ClassInfo
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.utils.widget.SignDrawingBoardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ClassInfoAdapter(data: MutableList<ClassInfo>) :
    BaseQuickAdapter<ClassInfo, BaseViewHolder>(
        R.layout.item_class_content,
        data
    ), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: ClassInfo) {
        holder.setText(R.id.tv_stu_name,item.userName)
        holder.setText(R.id.tv_stu_number,item.studentNo)
        // The item's stored point list is passed to the signature view, which draws the signature
        // from it.
        holder.getView<SignDrawingBoardView>(R.id.tv_stu_sign).setPointList(item.pointList)
        // A null or empty id counts as unbound. Both branches set the text and the colour, so a
        // recycled row never keeps the previous item's status.
        if (TextUtils.isEmpty(item.id)) { // 未绑定
            holder.setText(R.id.tv_status,"未绑定")
            holder.setTextColor(
                R.id.tv_status, ContextCompat.getColor(
                    context,
                    R.color.color_red_f26363
                )
            )
        } else { // 已绑定
            holder.setText(R.id.tv_status,"已绑定")
            holder.setTextColor(
                R.id.tv_status, ContextCompat.getColor(
                    context,
                    R.color.color_333
                )
            )
        }
    }
}
