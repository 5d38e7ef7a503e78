/*
 * Shows the about screen: app version, support phone, legal and help pages, feedback, update
 * status and, for some users, account closure. initView fills views from the cached user, wires
 * the click handlers and then starts a non-manual update check. createObserver reacts to the view
 * model's update result and account-closure result. An available update recolours the status row,
 * and a manual check also opens an UpdateDialog, whose reference is kept so onDestroy can dismiss
 * it.
 */
package cn.com.dratavo.b_module_mine.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.com.dratavo.a_common.app.config.WebViewConfig
import cn.com.dratavo.a_common.app.ext.navLoginActivity
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.widget.dialog.CommonDialog
import cn.com.dratavo.a_common.data.model.bean.UpdateInfo
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.a_common.ui.base.WebViewActivity
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.view.UpdateDialog
import cn.com.dratavo.b_module_mine.viewmodel.VMCheckUpdate
import com.blankj.utilcode.util.AppUtils
import de.hdodenhof.circleimageview.CircleImageView
import me.hgj.jetpackmvvm.ext.util.toStringNotNull
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat

/**
 * AboutQingLuActivity
 *
 * 文件描述：关于清路
 */
class AboutQingLuActivity : BaseActivity<VMCheckUpdate>() {

    override fun layoutId() = R.layout.fragment_about_qinglu

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar(getString(R.string.title_about))

        // The version name gets a "V" prefix, so version name 2.3.0 shows as "V2.3.0".
        findViewById<TextView>(R.id.tv_app_version).text = "V" + AppUtils.getAppVersionName()
        // This block runs only when a cached user exists. Without one, the phone text and the
        // close-account row keep their layout defaults, and the row gets no click handler.
        CacheUtil.getUser()?.apply {
            findViewById<TextView>(R.id.tv_tel).text = customerServicePhone.toStringNotNull()
            // The row is visible only when schoolKey is "gz01" and teacherNo starts with
            // "zhongduan". A null teacherNo gives null, which is not true, so the row is hidden.
            findViewById<RelativeLayout>(R.id.ll_account).visibility =
                if (schoolKey == "gz01" && teacherNo?.startsWith("zhongduan") == true) View.VISIBLE else View.GONE
            findViewById<RelativeLayout>(R.id.ll_account).setOnClickListenerNoRepeat {
                showCloseAccountDialog()
            }
        }
        findViewById<TextView>(R.id.tv_protocol01).setOnClickListenerNoRepeat {
            WebViewActivity.launch(
                this,
                "用户协议",
                "https://www.vendor.example/productcenter/homework/userAgreement.html"
            )
        }
        findViewById<TextView>(R.id.tv_protocol02).setOnClickListenerNoRepeat {
            WebViewActivity.launch(
                this,
                "隐私政策",
                "https://www.vendor.example/productcenter/homework/privacyPolicy.html"
            )
        }
        // Passing true marks the check as manual, which lets the observer open the update dialog.
        findViewById<RelativeLayout>(R.id.rl_update).setOnClickListenerNoRepeat {
            mViewModel.checkUpdate(true)
        }
        findViewById<RelativeLayout>(R.id.rl_log).setOnClickListenerNoRepeat {
            navActivity(HelpFeedbackActivity::class.java)
        }
        findViewById<RelativeLayout>(R.id.rl_help).setOnClickListenerNoRepeat {
            // The help page passes its title and URL through a Bundle under the keys "title" and
            // "url", unlike the agreement links, which use WebViewActivity.launch.
            navActivity(WebViewActivity::class.java, Bundle().apply {
                putSerializable("title", getString(R.string.about_help))
                putSerializable("url", WebViewConfig.getH5Url("/help"))
            })
        }

        // This opens the same screen as the feedback row, adding the boolean extra "report" set to
        // true.
        findViewById<RelativeLayout>(R.id.rl_report).setOnClickListenerNoRepeat {
            val intent = Intent(mActivity, HelpFeedbackActivity::class.java)
            intent.putExtra("report", true)
            startActivity(intent)
        }

        // The automatic check passes false, so its result only updates the status row and never
        // shows the dialog.
        mViewModel.checkUpdate(false)
    }

    override fun createObserver() {
        mViewModel.checkUpdateData.observe(mActivity) {
            // Failed results are ignored, so the status row keeps its current text.
            if (it.isSuccess) {
                //检测到
                if (it.data?.upgrade == "0") {
                    it.data?.apply {
                        // Any versionCode other than "0", null included, falls to the
                        // update-available branch.
                        when (versionCode) {
                            "0" -> {
                                //相同版本，不更新
                                findViewById<TextView>(R.id.tv_update_status).setTextColor(
                                    ContextCompat.getColor(
                                        this@AboutQingLuActivity,
                                        R.color.color_808080
                                    )
                                )
                                findViewById<TextView>(R.id.tv_update_status).text =
                                    getString(R.string.tip_status_newest)
                                findViewById<CircleImageView>(R.id.iv_tip).visibility = View.GONE
                            }

                            else -> {
                                //可更新版本，提示更新
                                findViewById<TextView>(R.id.tv_update_status).setTextColor(
                                    ContextCompat.getColor(
                                        this@AboutQingLuActivity,
                                        R.color.color_red_f26363
                                    )
                                )
                                findViewById<TextView>(R.id.tv_update_status).text =
                                    getString(R.string.tip_status_update)
                                findViewById<CircleImageView>(R.id.iv_tip).visibility = View.VISIBLE

                                if (isManual) {
                                    //服务端检测到新版本，手动，显示更新弹窗
                                    showUpdateDialog(this)
                                }
                            }
                        }
                    }
                }
            }
        }
        // A false result does nothing, so the user stays on this screen.
        mViewModel.closeAccountResult.observe(mActivity) {
            if (it){
                // The login screen is opened first, and then the cached session is cleared through
                // CacheUtil.logout.
                mActivity.navLoginActivity()
                CacheUtil.logout()
            }
        }
    }

    /**
     * Each call replaces the stored reference, and the dialog's callback dismisses it through that
     * same field.
     */
    private fun showUpdateDialog(updateInfo: UpdateInfo) {
        updateDialog = UpdateDialog(this, updateInfo, 0) {
            updateDialog?.dismiss()
        }
        updateDialog?.show()
    }

    /**
     * This is kept so onDestroy can dismiss a dialog that is still open and drop the reference.
     */
    private var updateDialog: UpdateDialog? = null
    override fun onDestroy() {
        super.onDestroy()
        updateDialog?.dismiss()
        updateDialog = null
    }
    /**
     * The dialog can't be closed by back or an outside touch, so the user must pick a button. The
     * right button does nothing extra.
     */
    private fun showCloseAccountDialog(){
        CommonDialog.Builder(mActivity)
            .setTitle("注销账号")
            .setContent("注销后，将无法再登录使用，请谨慎操作")
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setDoubleButton("同意注销", "取消", object : CommonDialog.DoubleClickListener {
                override fun onLeftClick(selected: Boolean) {
                    // The result of the closure request arrives through closeAccountResult, which
                    // is observed in createObserver.
                    mViewModel.closeAccount(CacheUtil.getUser()?.userId!!)
                }

                override fun onRightClick(selected: Boolean) {
                }
            })
            .create()
            .show()
    }
}
