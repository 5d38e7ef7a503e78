/*
 * Builds the account settings screen. Its rows open the phone-change and password-change screens,
 * a debug-only long press opens the guide route, and the exit text asks for confirmation before
 * logging out. The bound phone number is re-read from CacheUtil in onResume, not in initView, so
 * it is up to date each time the screen returns to the front.
 */
package cn.com.dratavo.b_module_mine.ui

import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.com.dratavo.a_common.app.config.ENV
import cn.com.dratavo.a_common.app.ext.nav
import cn.com.dratavo.a_common.app.ext.navLoginActivity
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.util.TempLogUtil
import cn.com.dratavo.a_common.app.widget.dialog.CommonDialog
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.viewmodel.VMHelp

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils

import me.hgj.jetpackmvvm.ext.util.toStringNotNull
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat

class SettingActivity : BaseActivity<VMHelp> () {
    override fun layoutId(): Int= R.layout.fragment_setting

    override fun initView(savedInstanceState: Bundle?) {

        initTitleBar("设置")


        findViewById<RelativeLayout>(R.id.ll_phone).setOnClickListenerNoRepeat {
            startActivity(Intent(mActivity,ChangePhoneActivity::class.java))
        }

        findViewById<RelativeLayout>(R.id.ll_pwd).setOnClickListenerNoRepeat {
            startActivity(Intent(mActivity,ChangePswActivity::class.java))
        }

        if(ENV.DEBUG_CHANGE_IP_ENABLE) {
            // Debug builds: long press opens the guide page
            findViewById<RelativeLayout>(R.id.ll_pwd).setOnLongClickListener {
                nav("/main/GuideActivity", null, false)
                // Returning false leaves the long press unconsumed, so the ordinary click on the
                // same row can still fire when the finger lifts.
                false
            }
        }

        findViewById<TextView>(R.id.tv_exit).setOnClickListenerNoRepeat {
            showExitDialog()

        }

        TempLogUtil.debug("---?${SizeUtils.dp2px(1f)},${SizeUtils.dp2px(0.5f)},${SizeUtils.dp2px(0.8f)}")
    }

    override fun onResume() {
        super.onResume()
        val mobileNo = findViewById<TextView>(R.id.tv_phone)
        // An absent user, a null number and an empty string all show the unbound label; any other
        // value shows the cached number.
        mobileNo.text = if(CacheUtil.user?.mobileNo.isNullOrEmpty()) "未绑定" else CacheUtil.user?.mobileNo.toStringNotNull()
    }

    private fun showExitDialog() {
        // The confirm label is built as a span coloured with color_red_f26363 and is passed as the
        // right button's text.
        val content = SpanUtils()
            .append("退出登录")
            .setForegroundColor(ContextCompat.getColor(mActivity,R.color.color_red_f26363))
            .create()
        CommonDialog.Builder(mActivity)
            .setTitle("退出登录")
            .setContent("确定要退出登录吗")
            .setDoubleButton("取消",
                content,
                object : CommonDialog.DoubleClickListener {
                    override fun onLeftClick(isChecked: Boolean) {

                    }

                    // The login screen is requested first and CacheUtil.logout runs right after
                    // it; onLeftClick has no action of its own.
                    override fun onRightClick(isChecked: Boolean) {
                        mActivity.navLoginActivity()
                        CacheUtil.logout()
                    }
                })
            .createTwoButtonDialog()
            .show()

    }



}
