/*
 * Lets the user bind or replace the phone number on the cached account. Each edit to the phone or
 * code field reruns checkButtonStatus, which refreshes the clear icons and the selected state of
 * both buttons. Tapping get-code validates the number and asks the view model for a code, and a
 * successful identifyCodeData reply starts a 60-second countdown on that button. Submit runs
 * changePhone's local checks before calling updateMobile. A successful updateMobileData reply
 * writes the number into the cached user, posts a refresh event and closes the screen; the
 * countdown timer is the only state kept across calls.
 */
package cn.com.dratavo.b_module_mine.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.ext.afterTextChange
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.util.PhoneRegexUtils
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.viewmodel.VMModifyPswAndPhone
import me.hgj.jetpackmvvm.ext.util.setOnclickNoRepeat
import me.hgj.jetpackmvvm.network.NetworkUtil

class ChangePhoneActivity : BaseActivity<VMModifyPswAndPhone>() {

    /**
     * Held so a new countdown can cancel a running one and onDestroy can stop it; it is null
     * before the first successful code request and after destroy.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * 60 000 ms in total with 1 000 ms ticks gives about 60 onTick calls; startCountDown derives
     * the starting seconds label as COUNT_TIME / 1000 = 60.
     */
    private val COUNT_TIME = 60 * 1000L //倒计时总时长：毫秒
    private val INTERVAL = 1000L //倒计时间隔时间：毫秒
    /**
     * Set once in initView and reused by the success toast, so the message follows whichever
     * heading the screen opened with.
     */
    private var title = ""

    override fun layoutId(): Int {
        return R.layout.fragment_change_phone
    }

    override fun initView(savedInstanceState: Bundle?) {

        // A missing cached user or a null or empty mobileNo means there is no number to change, so
        // the screen is titled as binding a number.
        title = if (CacheUtil.getUser()?.mobileNo.isNullOrEmpty()) {
            getString(R.string.bind_phone_number)

        } else {
            getString(R.string.title_change_phone)
        }

        initTitleBar(title)

        //给控件设置监听，防止重复点击
        setOnclickNoRepeat(
            findViewById<TextView>(R.id.tv_get_identify_code),
            findViewById<TextView>(R.id.btn_submit),
            findViewById<ImageView>(R.id.img_delete_phone),
            findViewById<ImageView>(R.id.img_delete_code)
        ) {
            // Each clicked view is matched against fresh findViewById lookups; the handler does
            // not read isSelected, so a selected get-code button still reaches getIdentifyCode,
            // where the real check runs.
            when (it) {
                findViewById<TextView>(R.id.tv_get_identify_code) -> getIdentifyCode()
                findViewById<TextView>(R.id.btn_submit) -> changePhone()
                findViewById<ImageView>(R.id.img_delete_phone) ->findViewById<EditText>(R.id.et_phone).setText("")
                findViewById<ImageView>(R.id.img_delete_code) ->findViewById<EditText>(R.id.et_code).setText("")
            }
        }


        //设置输入框监听
        findViewById<EditText>(R.id.et_phone).afterTextChange {
            checkButtonStatus()
        }
        findViewById<EditText>(R.id.et_code).afterTextChange {
            checkButtonStatus()
        }

        // Run once so the icons and button states match the fields before the first edit.
        checkButtonStatus()
    }

    /**
     *判断各个输入框中的数据
     */
    private fun checkButtonStatus(){
        findViewById<ImageView>(R.id.img_delete_phone).visibility = if (findViewById<EditText>(R.id.et_phone).text.toString().isNotEmpty()){
            View.VISIBLE
        }else{
            View.GONE
        }

        findViewById<ImageView>(R.id.img_delete_code).visibility = if (findViewById<EditText>(R.id.et_code).text.toString().isNotEmpty()){
            View.VISIBLE
        }else{
            View.GONE
        }
        // Selected whenever the trimmed phone text is not exactly 11 characters (10 digits → true,
        // 11 → false); this checks length only, and the format check is in getIdentifyCode.
        findViewById<TextView>(R.id.tv_get_identify_code).isSelected =
            findViewById<EditText>(R.id.et_phone).text.trim().length != 11

        // Selected while either field is empty; the text is not trimmed here, so a field holding
        // only spaces counts as filled.
        findViewById<TextView>(R.id.btn_submit).isSelected = (findViewById<EditText>(R.id.et_phone).text.toString()
            .isEmpty()
                || findViewById<EditText>(R.id.et_code).text.toString().isEmpty())
    }

    /**
     * 获取验证码
     */
    private fun getIdentifyCode() {
        val phoneStr: String = findViewById<EditText>(R.id.et_phone).text.toString()

        // Only a number accepted by PhoneRegexUtils is sent; the second argument is passed through
        // unchanged.
        if (PhoneRegexUtils.isPhoneNumber(phoneStr)) {
            mViewModel.getIdentifyCode(phoneStr, "12")
        } else {
            showToast(R.string.tip_input_right_phone)
        }
    }

    private fun changePhone() {
        //没有网络
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            showToast(R.string.tip_net_error)
            return
        }

        //先判断手机号有效性
        val newPhone :String = findViewById<EditText>(R.id.et_phone).text.toString()
        val oldPhone:String = CacheUtil.getUser()?.mobileNo ?: ""
        val identifyCode = findViewById<EditText>(R.id.et_code).text.toString()

        // Checks run in the order network, format, same-as-current, empty code; the first failure
        // shows its toast and returns, so updateMobile is reached only when all of them pass.
        if (!PhoneRegexUtils.isPhoneNumber(newPhone)) {
            showToast(R.string.tip_input_right_phone)
            return
        }else if(oldPhone == newPhone) {
            showToast(R.string.tip_input_phone_same)
            return
        }

        //再验证码输入框是否为空
        if (identifyCode.isEmpty() ) {
            showToast(R.string.tip_input_right_identify_code)
            return
        }

        //以上输入数据正常，调用接口修改手机
        mViewModel.updateMobile(newPhone,identifyCode)
    }


    override fun createObserver() {

        //验证码
        mViewModel.identifyCodeData.observe(mActivity) {
            // The countdown starts only on success, so after a failed request the button can be
            // tapped again at once.
            if (it.isSuccess){
                showToast(R.string.identify_get_success)
                //开始60秒计时
                startCountDown()

            }else {
                showToast(R.string.identify_get_fail)
            }
        }
        //修改手机号
        mViewModel.updateMobileData.observe(mActivity) {
            if (it.isSuccess) {
                showToast("${title}成功")
                val user = CacheUtil.getUser()
                // With no cached user, the cache write and refresh event are skipped, but the
                // screen still closes.
                if (user != null){
                    user.mobileNo = findViewById<EditText>(R.id.et_phone).text.toString()
                    CacheUtil.setUser(user)
                    // 通知我的页面刷新用户信息
                    LiveBus.get().postEvent("mine_refer_user_info",true)
                }
                finish()
            }else {
                showToast(it.errorMsg)
            }
        }

    }

    /**
     * 开启定时器
     */
    private fun startCountDown() {
        // Cancelling first keeps a single timer writing to the button, so a second success during
        // a countdown restarts it from 60 s.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(COUNT_TIME, INTERVAL) {
            // Seconds shown on the next tick: the first tick shows (60s), then 59, 58 and so on,
            // one step per onTick.
            var count = COUNT_TIME / 1000
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tv_get_identify_code).text =
                    getString(R.string.identify_has_send) + " (" + count + "s)"
                // Disabled on every tick so no further code can be requested until onFinish
                // re-enables the button.
                findViewById<TextView>(R.id.tv_get_identify_code).isEnabled = false
                count--
            }

            override fun onFinish() {
                findViewById<TextView>(R.id.tv_get_identify_code).text = getString(R.string.identify_re_get)
                findViewById<TextView>(R.id.tv_get_identify_code).isEnabled = true
            }
        }
        countDownTimer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks so they no longer update this activity's views after it is
        // destroyed.
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
