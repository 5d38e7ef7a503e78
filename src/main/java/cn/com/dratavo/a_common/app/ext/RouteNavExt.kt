/*
 * Starts the ARouter route with an optional bundle and, if asked, finishes the current activity
 * right after the navigation call.
 */
package cn.com.dratavo.a_common.app.ext

import android.app.Activity
import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter

/**
 * 按 ARouter 路径跳转；finish 为 true 时关闭当前页
 */
fun Activity.nav(path: String, bundle: Bundle? = null, finish: Boolean = false) {
    ARouter.getInstance().build(path).with(bundle).navigation()
    if (finish) finish()
}
