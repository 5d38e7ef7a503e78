/*
 * Drop-down list of remembered accounts, shown under an anchor view. Tapping a row reports its
 * position to onSelect. Tapping its delete icon removes that account from CacheUtil and from the
 * list, then calls onClose once nothing is left, or refreshes the remaining rows otherwise.
 */
package cn.com.dratavo.b_module_login.ui.widget

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.data.model.bean.HistoryAccount
import cn.com.dratavo.a_common.databinding.ViewPopLogin1Binding
import cn.com.dratavo.b_module_login.R
import cn.com.dratavo.b_module_login.adapter.AccountHistoryAdapter

/**
 * 历史账号下拉框：点选一行回填账号，点删除从缓存中移除；删完后关闭。
 * @param onClose  列表删空时
 * @param onSelect 选中第 index 个账号时（index 对应 accounts）
 * @param onDismiss 弹窗消失时
 */
class AccountHistoryPopupWindow(
    activity: Activity,
    private val accounts: MutableList<HistoryAccount>,
    onClose: () -> Unit,
    onSelect: (index: Int) -> Unit,
    onDismiss: () -> Unit
) : PopupWindow() {

    init {
        val binding = ViewPopLogin1Binding.inflate(LayoutInflater.from(activity))
        contentView = binding.root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Being focusable with a background set lets a touch outside or the back key dismiss the
        // popup; the drawable itself is fully transparent.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0))

        val adapter = AccountHistoryAdapter()
        adapter.setNewInstance(accounts)
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.root_item_account -> onSelect(position)
                R.id.img_pop_pwd_delete -> {
                    // Deleted from the cache before removal, while accounts[position] still is the
                    // tapped account.
                    CacheUtil.deleteAccount(accounts[position])
                    // The adapter holds the same list, so removing here keeps indices in step
                    // with the caller's list.
                    adapter.removeAt(position)
                    // removeAt has already shortened accounts, so deleting the last remaining
                    // account reaches this branch.
                    if (accounts.isEmpty()) {
                        onClose()
                    } else {
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
        binding.recyclerViewPop.layoutManager = LinearLayoutManager(activity)
        binding.recyclerViewPop.adapter = adapter
        // Fires for every dismissal, whether by outside touch, back key or dismiss().
        setOnDismissListener { onDismiss() }
    }

    /**
     * 在输入框下方显示
     */
    fun showPopupWindow(anchor: View) {
        showAsDropDown(anchor, 0, 0)
    }
}
