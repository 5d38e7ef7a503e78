/*
 * Shows each item's gradeName in tv_account, using view_pop_class_item as the default row layout;
 * ClassPopupWindow creates it without arguments and fills it once.
 */
package cn.com.dratavo.a_common.app.widget.popup

import cn.com.dratavo.a_common.R
import cn.com.dratavo.a_common.data.model.bean.DianZhenBiClassListBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SelectGradeAdapter(layoutResId: Int = R.layout.view_pop_class_item) :
    BaseQuickAdapter<DianZhenBiClassListBean, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: DianZhenBiClassListBean) {
        holder.setText(R.id.tv_account,item.gradeName)
    }
}
