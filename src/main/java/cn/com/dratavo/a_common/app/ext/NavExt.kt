/*
 * Opens the main and login screens by class name inside this app's package. Both clear the current
 * task, so the target becomes the only activity left.
 */
package cn.com.dratavo.a_common.app.ext

import android.app.Activity
import android.content.Intent

/*
 * 跨模块跳转：按类名启动，a_common 不依赖各业务模块
 */
private const val MAIN_ACTIVITY = "cn.com.dratavo.b_module_main.ui.activity.MainActivity"
private const val LOGIN_ACTIVITY = "cn.com.dratavo.b_module_login.ui.activity.LoginFragmentActivity"

/**
 * 进入首页，并关闭登录等之前的页面
 */
fun Activity.navMainActivity() {
    startActivity(Intent().setClassName(this, MAIN_ACTIVITY)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
}

/**
 * The extension and this function would both compile to a static navMainActivity(Activity), so
 * this one takes another JVM name.
 */
@JvmName("navMainActivityOf")
fun navMainActivity(activity: Activity) = activity.navMainActivity()

/**
 * 回到登录页，并关闭之前的页面；tokenOut 为 true 时登录页提示账号在别处登录
 */
fun Activity.navLoginActivity(tokenOut: Boolean = false) {
    // The "token_out" key must match the extra that the login screen reads.
    startActivity(Intent().setClassName(this, LOGIN_ACTIVITY)
        .putExtra("token_out", tokenOut)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
}
