/*
 * Shows each HomeworkDetailTopBean as a single list row, with the bean's key in one text view and
 * its value in the other.
 */
package cn.com.dratavo.b_module_home.adapter

import cn.com.dratavo.a_common.data.model.bean.HomeworkDetailTopBean
import cn.com.dratavo.b_module_home.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HomeworkDetailTopAdapter(data: MutableList<HomeworkDetailTopBean>) :
    BaseQuickAdapter<HomeworkDetailTopBean, BaseViewHolder>(R.layout.fragment_homework_main_detail_top_item, data) {
    override fun convert(holder: BaseViewHolder, item: HomeworkDetailTopBean) {
        holder.setText(R.id.tv_key, item.key)
        holder.setText(R.id.tv_value, item.value)
    }

}
