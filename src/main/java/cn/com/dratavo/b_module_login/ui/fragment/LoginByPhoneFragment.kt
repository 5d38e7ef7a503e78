/*
 * Lets a user sign in with a phone number and an SMS code, or jump to school search and web-based
 * authorisation screens. initView wires the click and text listeners, and initData fills in a
 * cached phone number and sets the initial button states. A code request goes through VMLogin, and
 * its result, observed in createObserver, starts a 60-second countdown on the code button. A
 * successful login caches the user and phone number, then opens the main activity. countDownTimer
 * is shared by startCountDown, which replaces it, and onDestroy, which cancels it.
 */
package cn.com.dratavo.b_module_login.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import cn.com.dratavo.a_common.app.ext.afterTextChange
import cn.com.dratavo.a_common.app.ext.navMainActivity
import cn.com.dratavo.a_common.app.network.ApiService
import cn.com.dratavo.a_common.app.network.stateCallback.UpdateUiState
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.util.PhoneRegexUtils
import cn.com.dratavo.a_common.data.model.bean.SchoolListBean
import cn.com.dratavo.a_common.data.model.bean.UserInfo
import cn.com.dratavo.a_common.ui.base.BaseFragment
import cn.com.dratavo.b_module_login.R
import cn.com.dratavo.b_module_login.ui.activity.AuthLogin4WebActivity
import cn.com.dratavo.b_module_login.ui.activity.SearchSchoolActivity
import cn.com.dratavo.b_module_login.viewmodel.VMLogin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import me.hgj.jetpackmvvm.ext.util.setOnclickNoRepeat
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat

class LoginByPhoneFragment : BaseFragment<VMLogin>(), CoroutineScope by MainScope() {
    private var countDownTimer: CountDownTimer? = null
    /**
     * 60 * 1000 = 60000 ms; with INTERVAL of 1000 ms the timer ticks about once per second for a
     * minute.
     */
    private val COUNT_TIME = 60 * 1000L//60秒
    private val INTERVAL = 1000L//间隔1秒

    override fun layoutId() = R.layout.fragment_phone_login

    override fun initView(savedInstanceState: Bundle?) {
        setOnClick()
    }

    override fun initData() {
        setDefaultPhone()
        checkButtonStatus()
    }

    private fun setDefaultPhone() {
        // Only the first entry of the cached phone history is used; a null or empty list leaves
        // the field blank.
        CacheUtil.getHistoryPhone()?.let {
            if (it.isNotEmpty()) {
                requireView().findViewById<EditText>(R.id.edit_phone).setText(it[0])
            }
        }
    }

    private fun setOnClick() {
        // One handler serves four views: the clicked view is matched by identity against fresh
        // findViewById lookups of the same ids.
        setOnclickNoRepeat(requireView().findViewById<View>(R.id.btn_login), requireView().findViewById<View>(R.id.tv_get_identify_code), requireView().findViewById<View>(R.id.img_delete_edit), requireView().findViewById<View>(R.id.img_delete_code)) {
            when (it) {
                requireView().findViewById<View>(R.id.btn_login) -> requestLogin()
                requireView().findViewById<View>(R.id.tv_get_identify_code) -> getIdentifyCode()
                requireView().findViewById<View>(R.id.img_delete_edit) -> requireView().findViewById<EditText>(R.id.edit_phone).setText("")
                requireView().findViewById<View>(R.id.img_delete_code) -> requireView().findViewById<EditText>(R.id.edit_identify).setText("")
            }
        }

        requireView().findViewById<EditText>(R.id.edit_identify).afterTextChange {
            checkButtonStatus()
        }
        requireView().findViewById<EditText>(R.id.edit_phone).afterTextChange {
            checkButtonStatus()
        }

        // authType 0 and 1 open school search, while 2 and 3 go straight to web authorisation with
        // the cloud server URL and type "0".
        requireView().findViewById<View>(R.id.iv_login_ava).setOnClickListenerNoRepeat {
            val intent = Intent(mActivity, SearchSchoolActivity::class.java)
            intent.putExtra("authType", 0)
            startActivity(intent)
        }
        requireView().findViewById<View>(R.id.iv_login_qxl).setOnClickListenerNoRepeat {
            val intent = Intent(mActivity, SearchSchoolActivity::class.java)
            intent.putExtra("authType", 1)
            startActivity(intent)
        }
        requireView().findViewById<View>(R.id.iv_login_sdlc).setOnClickListenerNoRepeat {
            AuthLogin4WebActivity.launch(mActivity, SchoolListBean().apply {
                type = "0"
                serverUrl = ApiService.SERVER_URL_CLOUD
                authType = 2
            })
        }
        requireView().findViewById<View>(R.id.iv_login_sd).setOnClickListenerNoRepeat {
            val bean = SchoolListBean()
            bean.type = "0"
            bean.serverUrl = ApiService.SERVER_URL_CLOUD
            bean.authType = 3
            AuthLogin4WebActivity.launch(mActivity, bean)
        }
    }

    /**
     * Runs after every edit of either field and once from initData, so the clear icons and button
     * states always follow the current text.
     */
    private fun checkButtonStatus() {
        requireView().findViewById<View>(R.id.img_delete_edit).isVisible = !requireView().findViewById<EditText>(R.id.edit_phone).text.toString().isNullOrEmpty()
        requireView().findViewById<View>(R.id.img_delete_code).isVisible = requireView().findViewById<EditText>(R.id.edit_identify).text.toString().isNotEmpty()
        // Selected marks the code button as unavailable. For example, a trimmed length of 11
        // leaves it unselected, and 10 or 12 selects it; trim only strips the ends, so inner
        // spaces still count.
        requireView().findViewById<TextView>(R.id.tv_get_identify_code).isSelected = requireView().findViewById<EditText>(R.id.edit_phone).text.trim().length != 11//验证不成功，按钮不可用
        // isSelected only changes appearance and does not block clicks, which is why requestLogin
        // and getIdentifyCode check their input again themselves.
        requireView().findViewById<TextView>(R.id.btn_login).isSelected = requireView().findViewById<EditText>(R.id.edit_phone).text.toString().isNullOrEmpty() || requireView().findViewById<EditText>(R.id.edit_identify).text.toString().isNullOrEmpty()
    }

    private fun getIdentifyCode() {
        val phone = requireView().findViewById<EditText>(R.id.edit_phone).text.trim().toString()
        // An invalid number shows a toast and sends no request, so no countdown starts.
        if (!PhoneRegexUtils.isPhoneNumber(phone)) {
            showToast(R.string.identify_tip_input_phone)
            return
        }

        mViewModel.getIdentifyCode(phone)
    }


    /**
     * Observers are bound to viewLifecycleOwner, so their callbacks stop once the fragment's view
     * is destroyed.
     */
    override fun createObserver() {
        mViewModel.identifyCodeData.observe(viewLifecycleOwner, Observer { resultState ->
            handleIdentifyCodeState(resultState)
        })
        mViewModel.loginData.observe(viewLifecycleOwner, Observer { resultState ->
            handleLoginState(resultState)
        })
    }

    private fun handleIdentifyCodeState(resultState: UpdateUiState<String>) {
        if (resultState.isSuccess) {
            // A successful response with null or empty data is still reported as a failure, and
            // the countdown starts only when data is non-empty.
            if (resultState.data?.isNotEmpty() == true) {
                showToast(R.string.identify_get_success)
                startCountDown()
            } else {
                showToast(R.string.identify_get_fail)
            }
        } else {
            showToast(resultState.errorMsg)
        }
    }

    private fun handleLoginState(resultState: UpdateUiState<UserInfo?>) {
        if (resultState.isSuccess) {
            // loginType is set to "0" before caching, so stored users from this screen carry the
            // phone-login type; the untrimmed phone text is saved to history.
            resultState.data?.loginType = "0"
            CacheUtil.setUser(resultState.data)
            CacheUtil.saveHistoryPhone(requireView().findViewById<EditText>(R.id.edit_phone).text.toString())
            mActivity?.navMainActivity()
        } else {
            showToast(resultState.errorMsg)
        }
    }

    private fun startCountDown() {
        // Cancelling the previous timer first keeps two timers from writing to the same label when
        // a code is requested again.
        countDownTimer?.cancel()
        // textTime starts at 60 and counts its own ticks rather than reading millisUntilFinished.
        var textTime = COUNT_TIME / 1000
        countDownTimer = object : CountDownTimer(COUNT_TIME, INTERVAL) {
            // When time runs out, the label changes to the re-request text and the button is
            // enabled again.
            override fun onFinish() {
                requireView().findViewById<TextView>(R.id.tv_get_identify_code).text = getString(R.string.identify_re_get)
                requireView().findViewById<TextView>(R.id.tv_get_identify_code).isEnabled = true
            }

            override fun onTick(millisUntilFinished: Long) {
                // textTime-- is a post-decrement, so the first tick shows 60s, then 59s, and so
                // on.
                requireView().findViewById<TextView>(R.id.tv_get_identify_code).text = getString(R.string.identify_has_send) + " (" + textTime-- + "s)"
                requireView().findViewById<TextView>(R.id.tv_get_identify_code).isEnabled = false
            }
        }.start()
    }

    /**
     * 发起登录请求
     */
    private fun requestLogin() {
        // Checks run in order: an empty phone field is reported before an empty code field, and
        // the login request is sent only when both are non-empty. The number's format is not
        // checked here.
        when {
            TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.edit_phone).text) -> showToast(R.string.login_tip_1)
            TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.edit_identify).text) -> showToast(R.string.login_tip_2)
            else -> mViewModel.loginForIdentifyCode(requireView().findViewById<EditText>(R.id.edit_phone).text.toString(), requireView().findViewById<EditText>(R.id.edit_identify).text.toString())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks that would call requireView, and clearing the field drops
        // the timer object.
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
