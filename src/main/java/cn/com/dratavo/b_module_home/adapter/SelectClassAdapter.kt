/*
 * Binds class names to selection buttons and gives each button a width that depends on its
 * position, repeating 100, 130 and 160 pixels every three items.
 */
package cn.com.dratavo.b_module_home.adapter

import android.widget.TextView

import cn.com.dratavo.a_common.data.model.bean.ClassListBean
import cn.com.dratavo.b_module_home.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SelectClassAdapter(layoutResId: Int) :
    BaseQuickAdapter<ClassListBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: ClassListBean) {
        holder.setText(R.id.btn_select_class, item.className)
        val btnView = holder.getView<TextView>(R.id.btn_select_class)
        // The width comes from the item's index modulo 3, e.g. index 4 gives 4 % 3 = 1, so 100 +
        // 30 = 130.
        val width = 100 + ((getItemPosition(item) % 3) * 30)
        btnView.width = width
    }
}
