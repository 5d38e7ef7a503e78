/*
 * Runs the reset-password screen for one school. The school is read from the launching intent, and
 * the user can replace it through SearchSchoolActivity, whose result arrives as a LiveBus
 * "login_refresh_school" event. The user first requests a verification code through the view
 * model, which starts a 60-second resend countdown on success. Submitting checks every field
 * locally, then calls updatePassword. On success the screen posts the school and phone number back
 * over LiveBus and finishes; checkButtonStatus re-derives icon visibility and button states after
 * every edit.
 */
package cn.com.dratavo.b_module_login.ui.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.ext.afterTextChange
import cn.com.dratavo.a_common.app.util.PhoneRegexUtils
import cn.com.dratavo.a_common.app.util.StringUtils
import cn.com.dratavo.a_common.app.util.ToastUtil
import cn.com.dratavo.a_common.data.model.bean.SchoolListBean
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_login.R
import cn.com.dratavo.b_module_login.viewmodel.VMLoginForgetPwd

import me.hgj.jetpackmvvm.ext.util.setOnclickNoRepeat
import me.hgj.jetpackmvvm.network.NetworkUtil

class ForgetPwdActivity : BaseActivity<VMLoginForgetPwd>() {
    /**
     * Holds the school whose schoolKey submit sends; initView sets it, and it is replaced when an
     * accepted school event arrives.
     */
    private var schoolBean: SchoolListBean? = null
    /**
     * Total countdown length in milliseconds; divided by 1000 it gives the 60 seconds shown on the
     * code button.
     */
    private val COUNT_TIME = 60 * 1000L //60s
    private val INTERVAL = 1 * 1000L

    override fun layoutId(): Int = R.layout.fragment_forget_pwd

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar(getString(R.string.reset_password))
        // The extra must be present, because casting null to the non-null SchoolListBean type
        // throws.
        schoolBean = intent?.getSerializableExtra("schoolBean") as SchoolListBean
        findViewById<TextView>(R.id.tv_school_name).text = schoolBean?.schoolName
        setOnClick()
        // Run once so the icons and button states match the starting field contents before any
        // text changes.
        checkButtonStatus()
    }

    private fun setOnClick() {
        // One handler serves all six views; the when below picks the branch by comparing the
        // clicked view with fresh findViewById lookups.
        setOnclickNoRepeat(
            findViewById<TextView>(R.id.tv_school_name),
            findViewById<TextView>(R.id.btn_commit),
            findViewById<TextView>(R.id.tv_get_identify_code),
            findViewById<ImageView>(R.id.img_delete_edit),
            findViewById<ImageView>(R.id.img_delete_password),
            findViewById<ImageView>(R.id.img_delete_identify),
        ) {
            when (it) {
                findViewById<ImageView>(R.id.img_delete_edit) -> {
                    findViewById<EditText>(R.id.edit_phone).setText("")
                }

                findViewById<ImageView>(R.id.img_delete_password) -> {
                    findViewById<EditText>(R.id.edit_new_password).setText("")
                }

                findViewById<ImageView>(R.id.img_delete_identify) -> {
                    findViewById<EditText>(R.id.edit_identify).setText("")
                }

                findViewById<TextView>(R.id.tv_school_name) -> {
                    val bundle = Bundle()
                    // The type "1" sent here is the same value createObserver requires before it
                    // accepts a school event.
                    bundle.putSerializable("type", "1")
                    navActivity(SearchSchoolActivity::class.java, bundle)
                }

                findViewById<TextView>(R.id.tv_get_identify_code) -> {
                    getIdentifyCode()
                }

                findViewById<TextView>(R.id.btn_commit) -> {
                    submit()
                }
            }
        }

        // Each of the three inputs re-runs checkButtonStatus on every edit, so clear icons and
        // button states follow the text.
        findViewById<EditText>(R.id.edit_identify).afterTextChange {
            checkButtonStatus()
        }
        findViewById<EditText>(R.id.edit_phone).afterTextChange {
            checkButtonStatus()
        }
        findViewById<EditText>(R.id.edit_new_password).afterTextChange {
            checkButtonStatus()
        }
    }

    /**
     * Here isSelected marks incomplete input and only changes how the button looks. Clicks are
     * still handled, which is why submit and getIdentifyCode validate again themselves.
     */
    private fun checkButtonStatus() {
        findViewById<ImageView>(R.id.img_delete_edit).visibility = if (TextUtils.isEmpty(
                findViewById<EditText>(R.id.edit_phone).text.toString()
            )
        ) View.GONE else View.VISIBLE
        findViewById<ImageView>(R.id.img_delete_identify).visibility = if (TextUtils.isEmpty(
                findViewById<EditText>(R.id.edit_identify).text.toString()
            )
        ) View.GONE else View.VISIBLE
        findViewById<ImageView>(R.id.img_delete_password).visibility =
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_new_password).text.toString()))
                View.GONE else View.VISIBLE
        // Only the length of the trimmed text is tested, so 11 characters deselects the button and
        // 10 or 12 selects it. The full phone format check happens only on click.
        findViewById<TextView>(R.id.tv_get_identify_code).isSelected =
            (findViewById<EditText>(R.id.edit_phone).text.trim().length != 11)
        findViewById<TextView>(R.id.btn_commit).isSelected = (TextUtils.isEmpty(
            findViewById<TextView>(R.id.tv_school_name).text.toString()
        )
                || TextUtils.isEmpty(findViewById<EditText>(R.id.edit_phone).text.toString())
                || TextUtils.isEmpty(findViewById<EditText>(R.id.edit_identify).text.toString())
                || TextUtils.isEmpty(
            findViewById<EditText>(R.id.edit_new_password).text.toString()
        ))
    }

    private fun getIdentifyCode() {
        val phoneStr = findViewById<EditText>(R.id.edit_phone).text.trim().toString()
        // An invalid number shows a toast and returns before any request is sent.
        if (!PhoneRegexUtils.isPhoneNumber(phoneStr)) {

            showToast(R.string.identify_tip_input_phone)
            return
        }
        mViewModel.getIdentifyCode(phoneStr)
    }

    private fun submit() {
        val phoneStr = findViewById<EditText>(R.id.edit_phone).text.trim().toString()
        val identifyStr = findViewById<EditText>(R.id.edit_identify).text.trim().toString()
        val passwordStr = findViewById<EditText>(R.id.edit_new_password).text.trim().toString()
        // Checks run in a fixed order and stop at the first failure with its own toast: network,
        // school, phone, code, empty password, HTML, length, then character types.
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            ToastUtil.showShort(getString(R.string.network_error))
            return
        }
        val schoolTvText = findViewById<TextView>(R.id.tv_school_name).text
        if (schoolTvText == null || schoolTvText.isEmpty()) {
            ToastUtil.showShort(getString(R.string.select_school))
            return
        }
        if (!PhoneRegexUtils.isPhoneNumber(phoneStr)) {
            ToastUtil.showShort(getString(R.string.identify_tip_input_phone))
            return
        }
        if (identifyStr.isEmpty()) {
            ToastUtil.showShort(getString(R.string.enter_identify))
            return
        }
        if (passwordStr.isEmpty()) {
            ToastUtil.showShort(getString(R.string.enter_newpsw))
            return
        }
        if (StringUtils.isHtml(passwordStr)) {
            ToastUtil.showShort(R.string.tip_input_psw_no_html)
            return
        }
        // Counted on the trimmed text: a 7-character password fails here and so does a
        // 25-character one; 8 through 24 pass on.
        if (passwordStr.length < 8 || passwordStr.length > 24) {
            ToastUtil.showShort(R.string.tip_input_psw_less_eight)
            return
        }
        if (!StringUtils.isHasTwoType(passwordStr)) {
            showToast(R.string.tip_input_psw_only_one_type)
            return
        }
        // schoolBean was set in initView and is only ever replaced with another bean.
        mViewModel.updatePassword(phoneStr, identifyStr, passwordStr, schoolBean!!.schoolKey)
    }

    override fun createObserver() {
        LiveBus.get()
            .subscribe("login_refresh_school", SchoolListBean::class.java)
            .observe(this, {
                // Events from other screens carry other type values and are ignored here.
                if ("1" == it.type) {
                    findViewById<TextView>(R.id.tv_school_name).text = it.schoolName
                    schoolBean = it
                    checkButtonStatus()
                }
            })
        mViewModel.getIdentifyCodeData().observe(mActivity) {
            if (it.isSuccess) {
                // A successful response with empty data is still reported as a failure, and no
                // countdown starts.
                if (!TextUtils.isEmpty(it.data)) {
                    showToast(R.string.identify_get_success)
                    startCountDown()
                } else {
                    showToast(R.string.identify_get_fail)
                }
            } else {
                showToast(it.errorMsg)
            }
        }
        mViewModel.getUpdatePasswordData().observe(mActivity) {
            if (it.isSuccess) {
                ToastUtil.showShort(getString(R.string.reset_psw))
                // Changing type to "0" before posting means this screen's own observer, which only
                // accepts "1", ignores the event it sends. This changes the shared bean object.
                schoolBean!!.type = "0"
                LiveBus.get().postEvent("login_refresh_school", schoolBean)
                // The trimmed phone number goes out as its own event alongside the school.
                LiveBus.get().postEvent("login_forget_pwd_phone", findViewById<EditText>(R.id.edit_phone).text.trim().toString())
                finish()
            } else {
                showToast(it.errorMsg)
            }
        }
    }

    private var countDownTimer: CountDownTimer? = null
    private fun startCountDown() {
        // Cancelling the previous timer means a second successful request restarts the countdown
        // at 60 instead of running two timers.
        countDownTimer?.cancel()
        // Seconds label counter: it starts at 60 and drops by one per tick, so the labels read
        // 60s, 59s, and so on.
        var totalTime = COUNT_TIME / 1000
        countDownTimer = object : CountDownTimer(COUNT_TIME, INTERVAL) {
            override fun onTick(millisUntilFinished: Long) {
                if (findViewById<TextView>(R.id.tv_get_identify_code)==null)return
                findViewById<TextView>(R.id.tv_get_identify_code).text =
                    getString(R.string.identify_has_send) + " (" + totalTime + "s)"
                // The button is disabled for the whole countdown, and only onFinish turns it back
                // on.
                findViewById<TextView>(R.id.tv_get_identify_code).isEnabled = false
                totalTime -= 1
            }

            override fun onFinish() {
                // onFinish restores the resend label and re-enables the button so another code can
                // be requested.
                if (findViewById<TextView>(R.id.tv_get_identify_code)==null)return
                findViewById<TextView>(R.id.tv_get_identify_code).text =
                    getString(R.string.identify_re_get)
                findViewById<TextView>(R.id.tv_get_identify_code).isEnabled = true
            }
        }
        countDownTimer?.start()
    }

    /**
     * Cancelling here stops pending ticks from updating views after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
