/*
 * Adds navigation and toast helpers to Fragment. Each nav overload finds the NavController that
 * owns the fragment and navigates by destination id. The finishing variant first clears the back
 * stack down to the graph's start destination, which findStartDestination resolves.
 */
package cn.com.dratavo.a_common.app.ext

import android.os.Bundle
import android.util.Log
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.blankj.utilcode.util.ToastUtils

/**
 * @desc:调转到指定的fragment
 */
fun Fragment.nav(@IdRes resId: Int, args: Bundle?) {
    try {
        NavHostFragment.findNavController(this).navigate(resId, args)
    } catch (e: IllegalArgumentException) {
        Log.e("nav", "跳转出错")
    }
}

/**
 * @desc:调转到指定的fragment
 */
fun Fragment.nav(@IdRes resId: Int) {
    nav(resId, null)
}

/**
 * @desc:返回fragment
 */
fun Fragment.navUp() {
    NavHostFragment.findNavController(this).navigateUp()
}

/**
 * @desc:调转到指定的fragment，包含关闭当前fragment的方法
 */
fun Fragment.nav(@IdRes resId: Int, args: Bundle?, finish: Boolean) {
    try {
        val controller = NavHostFragment.findNavController(this)
        controller.navigate(
            resId, args,
            if (finish) NavOptions.Builder()
                .setPopUpTo(findStartDestination(controller.graph).id, false).build() else null
        )
    } catch (e: java.lang.IllegalArgumentException) {
        // The retry through the plain overload drops the pop-up options; if it fails again, that
        // overload logs the error.
        nav(resId, args)
    }
}

/**
 * 查找当前导航的开始的位置
 */
private fun findStartDestination(graph: NavGraph): NavDestination {
    var startDestination: NavDestination? = graph
    // A graph's start node may itself be a graph, so the loop follows start destinations until it
    // reaches a leaf destination.
    while (startDestination is NavGraph) {
        val parent: NavGraph = startDestination
        startDestination = parent.findNode(parent.startDestination)
    }
    // Throws if a start id names no node, because findNode then returns null.
    return startDestination!!
}

/**
 * @desc:土司
 */
fun Fragment.showToast(msgRes: Int) {
    ToastUtils.showShort(msgRes)
}

/**
 * @desc:土司
 */
fun Fragment.showToast(msgRes: String) {
    // Empty messages are skipped, so no blank toast appears.
    if (msgRes == "") {
        return
    }
    ToastUtils.showShort(msgRes)
}
