/*
 * Splash screen that decides where a launch goes. On the first launch it shows the protocol dialog
 * and waits for the user. On later launches it refreshes the cached user through VMLaunch, then
 * after two seconds opens MainActivity or LoginFragmentActivity depending on login state.
 */
package cn.com.dratavo.smarthomework.ui

import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.Window
import android.view.WindowManager

import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.widget.dialog.ProtocolDialog
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.a_common.ui.base.WebViewActivity
import cn.com.dratavo.b_module_login.ui.activity.LoginFragmentActivity
import cn.com.dratavo.b_module_main.ui.activity.MainActivity
import cn.com.dratavo.smarthomework.R

import com.dratavo.socketmodule.util.SocketLogUtils

/**
 * 文件名：LaunchActivity
 */
class LaunchActivity : BaseActivity<VMLaunch>() {
    override fun layoutId() = R.layout.activity_launch

    private var countDownTimer: CountDownTimer? = null

    /**
     * Window changes run before super.onCreate because requestFeature must be called before any
     * content is added to the window.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //图像延伸显示到刘海区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp: WindowManager.LayoutParams = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        } else {
            window.requestFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        super.onCreate(savedInstanceState)
    }

    override fun initView(savedInstanceState: Bundle?) {
        SocketLogUtils.log("---App启动---")
        if (CacheUtil.isFirst()) {
            showProtocolDialog()
        } else {
            startCountDown()
        }
    }

    /**
     * The lambdas handle, in order: the user agreement, the privacy policy, declining, and
     * accepting. Declining closes the app with the first-launch flag still set, so the dialog
     * returns next time.
     */
    private fun showProtocolDialog() {
        ProtocolDialog(
            this,
            {
                WebViewActivity.launch(
                    this,
                    "用户协议",
                    "https://www.company.example/productcenter/homework/userAgreement.html"
                )
            },
            {
                WebViewActivity.launch(
                    this,
                    "隐私政策",
                    "https://www.company.example/productcenter/homework/privacyPolicy.html"
                )
            },
            {
                finish()
            },
            {
                // Clearing the flag makes the next launch take the countdown path.
                CacheUtil.setFirst(false)
                navActivity(LoginFragmentActivity::class.java)
                finish()
            }
        ).show()
    }

    private fun startCountDown() {
        if (CacheUtil.isLogin()) {
            // Started before the timer, so the refresh runs during the splash wait.
            mViewModel.updateUserInfo()
        }
        // The timer runs 2000 ms with 1000 ms ticks, but onTick is empty, so only the finish
        // matters. Login is rechecked there, after any logout the refresh caused.
        countDownTimer = object : CountDownTimer(2000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                if (CacheUtil.isLogin()) {
                    navActivity(MainActivity::class.java)
                } else {
                    navActivity(LoginFragmentActivity::class.java)
                }
                finish()
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling keeps onFinish from navigating after the activity is gone, such as when the
        // user backs out during the wait.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun finish() {
        super.finish()
        // FLAG_FORCE_NOT_FULLSCREEN overrides the fullscreen flag set on older API levels.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
        )
    }
}
