/*
 * Drives a password login screen where the user picks a school, enters an account and password,
 * and VMLogin is asked to log in with the account joined to the school key. Text watchers keep the
 * clear icons and the login button's selected state in step with the three inputs. Cached history
 * accounts can prefill the school and account, either the first entry at start or one picked from
 * a popup. LiveBus events from other screens replace the chosen school or the account text, and a
 * successful result caches the user and a history entry before the main activity opens.
 */
package cn.com.dratavo.b_module_login.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.com.dratavo.a_common.app.application.BaseApplication
import cn.com.dratavo.a_common.app.config.ENV
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.ext.afterTextChange
import cn.com.dratavo.a_common.app.ext.navMainActivity
import cn.com.dratavo.a_common.app.network.ApiService
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.util.SoftInputUtils
import cn.com.dratavo.a_common.data.model.bean.HistoryAccount
import cn.com.dratavo.a_common.data.model.bean.SchoolListBean
import cn.com.dratavo.a_common.ui.base.BaseFragment
import cn.com.dratavo.b_module_login.R
import cn.com.dratavo.b_module_login.ui.activity.AuthLogin4WebActivity
import cn.com.dratavo.b_module_login.ui.activity.ForgetPwdActivity
import cn.com.dratavo.b_module_login.ui.activity.SearchSchoolActivity
import cn.com.dratavo.b_module_login.ui.widget.AccountHistoryPopupWindow
import cn.com.dratavo.b_module_login.viewmodel.VMLogin

import kotlinx.android.synthetic.main.fragment_pwd_login.*

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import me.hgj.jetpackmvvm.ext.util.setOnclickNoRepeat
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat
import me.hgj.jetpackmvvm.network.NetworkUtil

/**
 * Delegating to MainScope lets showHistoryAccount call launch directly, running its coroutine on
 * the main thread.
 */
class LoginByPwdFragment : BaseFragment<VMLogin>(), CoroutineScope by MainScope() {
    /**
     * Holds the school whose key requestLogin appends to the account; it is replaced by LiveBus
     * events, patched by setDefaultText and handed to ForgetPwdActivity.
     */
    var schoolBean: SchoolListBean = SchoolListBean()
    /**
     * Assigned only in showPopupWindow; the popup's callbacks read it, so they rely on that
     * assignment having finished first.
     */
    private lateinit var accountHistoryPop: AccountHistoryPopupWindow

    override fun layoutId(): Int = R.layout.fragment_pwd_login

    override fun initView(savedInstanceState: Bundle?) {}

    override fun createObserver() {
        mViewModel.loginData.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                //登录成功，设置用户信息
                it.data?.apply {
                    // Name and password are read from the fields when the result arrives, so
                    // loginName is the bare account without the @schoolKey suffix that was sent.
                    loginName = edit_teacher.text.toString()
                    loginType = "1"
                    password = edit_pwd.text.toString()
                    CacheUtil.setUser(this)
                    // The history entry is built after password is set above, so it stores the
                    // entered password.
                    CacheUtil.saveHistoryAccount(
                        HistoryAccount(
                            shortUserId,
                            userName,
                            schoolName,
                            schoolKey,
                            password
                        )
                    )
                }
                mActivity?.navMainActivity()
            } else {
                // Sets the button to the same unselected state that checkButtonStatus gives when
                // all three fields are filled.
                btn_login.isSelected = false
                showToast(it.errorMsg)
            }
        }
        LiveBus.get().subscribe(
            "login_refresh_school",
            SchoolListBean::class.java
        ).observe(this) {
            // Only type "0" events are taken; this screen opens SearchSchoolActivity with type
            // "0", so other screens' picks are ignored.
            if ("0" == it.type) {
                schoolBean = it
                tv_school_name.text = schoolBean.schoolName
            }
        }
        LiveBus.get().subscribe("login_forget_pwd_phone", String::class.java)
            .observe(this) {
                edit_teacher.setText(it)
                // The password is cleared because the account text has just been replaced.
                edit_pwd.setText("")
            }
    }

    override fun initData() {
        // Watchers are attached before setDefaultAccount fills the fields, so the prefill triggers
        // checkButtonStatus; the explicit call covers the case where no history exists.
        setOnClick()
        setDefaultAccount()
        checkButtonStatus()
    }

    private fun setDefaultAccount() {
        // A null or empty list leaves every field as it is; the return exits setDefaultAccount,
        // not just the let block.
        CacheUtil.getHistoryAccounts()?.let {
            if (it.isEmpty()) {
                return
            }
            // The first cached entry is used, so the order CacheUtil keeps decides which account
            // appears.
            setDefaultText(it[0])
        }
    }

    private fun setOnClick() {
        arrayOf(
            tv_school_name,
            btn_login,
            tv_forget_pwd,
            img_arrow,
            img_delete_edit,
            img_delete_pwd
        ).setOnclickNoRepeat {
            // Branches compare the clicked view by identity against the bound views.
            when (it) {
                img_delete_edit -> edit_teacher.setText("")
                img_delete_pwd -> edit_pwd.setText("")
                img_arrow -> {
                    showHistoryAccount()
                }
                tv_school_name -> {
                    val bundle=Bundle()
                    // This "0" is the type the login_refresh_school observer filters on.
                    bundle.putSerializable("type","0")
                    navActivity(SearchSchoolActivity::class.java, bundle)
                }
                tv_forget_pwd -> {
                    val bundle=Bundle().apply {
                        putSerializable("schoolBean",schoolBean)
                    }
                    navActivity(ForgetPwdActivity::class.java, bundle)
                }
                btn_login -> {
                    //登录
                    requestLogin()
                }
            }
        }


        tv_school_name.afterTextChange {
            checkButtonStatus()
        }
        edit_teacher.afterTextChange {
            checkButtonStatus()
        }
        edit_pwd.afterTextChange {
            checkButtonStatus()
        }
        // The two school-search entries differ only by authType, 0 here and 1 below; the two web
        // entries below use authType 2 and 3 with the cloud server URL.
        iv_login_ava.setOnClickListenerNoRepeat {
            val intent = Intent(mActivity,SearchSchoolActivity::class.java)
            intent.putExtra("authType",0)
            startActivity(intent)
        }
        iv_login_qxl.setOnClickListenerNoRepeat {
            val intent = Intent(mActivity,SearchSchoolActivity::class.java)
            intent.putExtra("authType",1)
            startActivity(intent)
        }
        iv_login_sdlc.setOnClickListenerNoRepeat {
            val schoolListBean = SchoolListBean()
            schoolListBean.type = "0"
            schoolListBean.serverUrl = ApiService.SERVER_URL_CLOUD
            schoolListBean.authType = 2
            AuthLogin4WebActivity.launch(mActivity,schoolListBean)
        }
        iv_login_sd.setOnClickListenerNoRepeat {
            val schoolListBean = SchoolListBean()
            schoolListBean.type = "0"
            schoolListBean.serverUrl = ApiService.SERVER_URL_CLOUD
            schoolListBean.authType = 3
            AuthLogin4WebActivity.launch(mActivity,schoolListBean)
        }
        if (ENV.DEBUG) {
            edit_pwd.setText("DEBUG_PASSWORD_PLACEHOLDER")
        }
    }

    private fun checkButtonStatus() {
        img_delete_edit.visibility = if (TextUtils.isEmpty(
                edit_teacher.text.toString()
            )
        ) View.GONE else View.VISIBLE
        img_delete_pwd.visibility =
            if (TextUtils.isEmpty(edit_pwd.text.toString())) View.GONE else View.VISIBLE

        // Selected means at least one input is empty; for example school "A", account "t1" and an
        // empty password gives true.
        btn_login.isSelected =
            TextUtils.isEmpty(tv_school_name.text.toString()) || TextUtils.isEmpty(
                edit_teacher.text.toString()
            ) || TextUtils.isEmpty(edit_pwd.text.toString()
        )
    }


    private fun showHistoryAccount() {
        launch {
            SoftInputUtils.hideSoftInput(BaseApplication.app, edit_teacher)
            // The 25 ms pause after hiding the keyboard lets it start closing before the popup is
            // anchored to edit_teacher.
            delay(25)
            val list = CacheUtil.getHistoryAccounts()
            if (list.isNullOrEmpty()) {
                showToast(R.string.tip_login_not_history_account)
            } else {
                showPopupWindow(list)
            }
        }
    }

    private fun showPopupWindow(accountList: MutableList<HistoryAccount>) {
        // The arrow is highlighted while the popup shows; the first callback dismisses and
        // restores it, the second also applies the chosen account, the third only restores the
        // icon.
        accountHistoryPop =
            AccountHistoryPopupWindow(
                mActivity,
                accountList,
                {
                    accountHistoryPop.dismiss()
                    img_arrow.setImageResource(R.mipmap.login_button_phone_default)
                },
                {
                    accountHistoryPop.dismiss()
                    img_arrow.setImageResource(R.mipmap.login_button_phone_default)
                    // The index points into the same accountList given to the popup.
                    setDefaultText(accountList[it])
                },
                {
                    img_arrow.setImageResource(R.mipmap.login_button_phone_default)
                })
        img_arrow.setImageResource(R.mipmap.login_button_phone_highlight)
        accountHistoryPop.showPopupWindow(edit_teacher)
    }

    /**
     * Only the key and name of schoolBean change; its other fields keep whatever they held before.
     */
    private fun setDefaultText(historyAccount: HistoryAccount) {
        tv_school_name.text = historyAccount.schoolName
        edit_teacher.setText(historyAccount.accountName)
        schoolBean.schoolKey = historyAccount.schoolKey
        schoolBean.schoolName = historyAccount.schoolName
    }

    private fun requestLogin() {
        // Checks run in order network, school, account, password, and the first failure shows its
        // toast and stops the request.
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            showToast(R.string.tip_net_error)
            return
        }
        if (tv_school_name.text.isNullOrEmpty()) {
            showToast("请选择学校")
            return
        }
        if (TextUtils.isEmpty(edit_teacher.text)) {
            showToast(R.string.login_tip_3)
            return
        }
        if (TextUtils.isEmpty(edit_pwd.text)) {
            showToast(R.string.login_tip_4)
            return
        }
        // For account "t1" and school key "k9" this sends "t1@k9".
        val teacherName = "${edit_teacher.text}@${schoolBean.schoolKey}"
        mViewModel.loginForPwd(teacherName, edit_pwd.text.toString())
    }
}
