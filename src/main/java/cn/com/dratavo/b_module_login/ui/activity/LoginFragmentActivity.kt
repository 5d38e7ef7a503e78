/*
 * Shows the two login pages, code-based first and password second, in a ViewPager2 with a tab
 * indicator, and opens on the page chosen by the intent or the cached user. The indicator's
 * selection callback writes the chosen page into currentIndex. The activity may show a one-time
 * forced-logout dialog when started with the token_out flag. createObserver registers for the
 * "login_success_close_page" event. onResume shows a debug entry to ChangeIpActivity when
 * ENV.DEBUG_CHANGE_IP_ENABLE is set.
 */
package cn.com.dratavo.b_module_login.ui.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.fragment.app.Fragment

import cn.com.dratavo.a_common.app.config.ENV
import cn.com.dratavo.a_common.app.ext.bindViewPager2
import cn.com.dratavo.a_common.app.ext.init
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.widget.dialog.CommonDialog
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_login.R
import cn.com.dratavo.b_module_login.ui.fragment.LoginByPhoneFragment
import cn.com.dratavo.b_module_login.ui.fragment.LoginByPwdFragment
import cn.com.dratavo.b_module_login.viewmodel.VMLogin

import kotlinx.android.synthetic.main.fragment_login.*

@Suppress("UNCHECKED_CAST")
class LoginFragmentActivity : BaseActivity<VMLogin>() {

    // Index-aligned with fragments: titles[i] is the tab label for fragments[i], so both lists
    // must be added to in the same order.
    var titles = ArrayList<String>()
    var fragments = ArrayList<Fragment>()

    // Holds the page index last reported by the indicator callback.
    var currentIndex = 0
    private var tokenOutDialog: CommonDialog.Builder? = null

    override fun layoutId(): Int {
        return R.layout.fragment_login
    }

    override fun initView(savedInstanceState: Bundle?) {

        titles.add(getString(R.string.login_identifying_code))
        titles.add(getString(R.string.login_pwd))

        fragments.add(LoginByPhoneFragment())
        fragments.add(LoginByPwdFragment())

        view_pager_login.init(
            mActivity,
            fragments
        )

        magic_indicator.bindViewPager2(view_pager_login, titles) {
            currentIndex = it
        }

        // Keeping every page offscreen (here 2) stops either login fragment from being destroyed
        // when the user switches tabs.
        view_pager_login.offscreenPageLimit = fragments.size

        // True only when a cached user exists and its loginType is "1"; with no cached user this
        // is false and the code page is used.
        val loginType = CacheUtil.getUser()?.loginType == "1"
        // An explicit currentItem extra wins over the cache: extra 1 opens the password page,
        // while no extra and loginType "1" also gives page 1.
        val currentItem = if (intent.hasExtra("currentItem")) {
            intent.getIntExtra("currentItem", 0)
        } else {
            if (loginType) 1 else 0
        }
        view_pager_login.setCurrentItem(currentItem, false)

        if (intent.getBooleanExtra("token_out", false)) {
            // Clearing the flag on this intent means later reads of it see false, so the dialog is
            // not raised again from the same intent.
            intent.putExtra("token_out", false)
            showDialog()
        }

    }

    override fun createObserver() {
        super.createObserver()
        registerCloseObserver("login_success_close_page")
    }

    override fun onResume() {
        super.onResume()
        // Setting the listener on every resume replaces the earlier one rather than stacking
        // listeners.
        if (ENV.DEBUG_CHANGE_IP_ENABLE) {
            tv_debug.visibility = View.VISIBLE
            tv_debug.setOnClickListener {
                navActivity(ChangeIpActivity::class.java)
            }
        }
    }

    private fun showDialog() {
        // While a dialog built here has not been closed through its button, the field stays
        // non-null and a second dialog is not created.
        if(tokenOutDialog!=null){
            return
        }
        tokenOutDialog = CommonDialog.Builder(this)
        tokenOutDialog?.setTitle("下线通知")
        tokenOutDialog?.setContent(
            "您的账号在另一台设备登录。如非本人操作，则密码可能已泄露，建议前往【我的-修改密码】修改密码。"
        )
        tokenOutDialog?.setCancelable(false)
        tokenOutDialog?.setCanceledOnTouchOutside(false)
        tokenOutDialog?.setContentGravity(Gravity.LEFT)
        tokenOutDialog?.setSingleButton("确定", object : CommonDialog.SingleClickListener {
            override fun onClick(isSelector: Boolean) {
                // Resetting the field lets a later token-out show the dialog again.
                tokenOutDialog = null
            }
        })
        tokenOutDialog?.createSingleButtonDialog()?.show()
    }
}
