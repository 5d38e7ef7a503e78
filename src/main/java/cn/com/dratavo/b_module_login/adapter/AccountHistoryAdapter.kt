/*
 * Shows saved history accounts as list rows with their user name and account name, and reports
 * taps on a row or its delete icon as child clicks.
 */
package cn.com.dratavo.b_module_login.adapter

import cn.com.dratavo.a_common.data.model.bean.HistoryAccount
import cn.com.dratavo.b_module_login.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AccountHistoryAdapter(layoutResId: Int = R.layout.item_account) :
    BaseQuickAdapter<HistoryAccount, BaseViewHolder>(layoutResId) {
    init {
        addChildClickViewIds(R.id.img_pop_pwd_delete, R.id.root_item_account)
    }

    override fun convert(holder: BaseViewHolder, item: HistoryAccount) {
        holder.setText(
            R.id.tv_account,
            item.userName
        )
        holder.setText(
            R.id.tv_name,
            item.accountName
        )
        // Hides the divider under the last row only: with 3 items, position 2 equals size minus 1.
        holder.setVisible(R.id.view_divider, holder.layoutPosition != data.size - 1)
    }
}
