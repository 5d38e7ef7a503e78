/*
 * Shows one PenUploadView on each open activity while the float is on. The first show registers
 * activity lifecycle callbacks and an observeForever on the pen upload status channel, and dismiss
 * undoes both. While it is on, every resumed activity gets a view through attach unless it is
 * already in the map or blacklisted. Status changes fan out to every view in the map. The last
 * status is also kept, so views created later start in the current state. All of this state is
 * held in the object, so show and dismiss act on the whole app, not on one page.
 */
package cn.com.dratavo.a_common.app.easyfloat

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer

import cn.com.dratavo.a_common.app.easyfloat.floatingview.PenUploadView
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.event.LiveBusKey

/**
 * 笔迹上传状态悬浮球：show 之后挂在每个打开的页面上（黑名单里的页面除外），
 * 随 LiveBus "class_live_pen_upload_status" 切换状态；dismiss 后全部移除。
 */
object EasyFloat {

    private var blackList: List<Class<out Activity>> = emptyList()
    /**
     * One view per activity, kept in insertion order; entries leave when the activity is
     * destroyed, so finished activities are not held here.
     */
    private val floats = LinkedHashMap<Activity, PenUploadView>()
    /**
     * Last status received; attach applies it to each new view so a page opened mid-upload shows
     * the right state.
     */
    private var status = PenUploadView.STATUS_HIDE_OR_SUCCESS
    private var showing = false

    /**
     * A null delivered value is treated as the hide/success status.
     */
    private val statusObserver = Observer<Int> { value ->
        status = value ?: PenUploadView.STATUS_HIDE_OR_SUCCESS
        floats.values.forEach { it.updateStatus(status) }
    }

    private val lifecycle = object : Application.ActivityLifecycleCallbacks {
        // Covers activities opened after show; attach skips activities that already have a view,
        // so resuming the same page does not add a second one.
        override fun onActivityResumed(activity: Activity) = attach(activity)
        override fun onActivityDestroyed(activity: Activity) {
            floats.remove(activity)
        }
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    fun blackList(list: List<Class<out Activity>>): EasyFloat {
        blackList = list
        return this
    }

    fun show(activity: Activity) {
        // Only the first show after a dismiss registers the callbacks and the observer; later
        // calls just attach to the given activity.
        if (!showing) {
            showing = true
            activity.application.registerActivityLifecycleCallbacks(lifecycle)
            LiveBus.get().subscribe(LiveBusKey.CLASS_LIVE_PEN_UPLOAD_STATUS, Int::class.java)
                .observeForever(statusObserver)
        }
        attach(activity)
    }

    fun dismiss(activity: Activity) {
        if (!showing) return
        showing = false
        activity.application.unregisterActivityLifecycleCallbacks(lifecycle)
        // subscribe builds a new Observable, but it wraps the same channel; removeObserver finds
        // the wrapper by the statusObserver instance, which is why the same field is passed here.
        LiveBus.get().subscribe(LiveBusKey.CLASS_LIVE_PEN_UPLOAD_STATUS, Int::class.java)
            .removeObserver(statusObserver)
        floats.values.forEach { (it.parent as? ViewGroup)?.removeView(it) }
        floats.clear()
    }

    private fun attach(activity: Activity) {
        // isInstance also excludes subclasses of a blacklisted activity class.
        if (floats.containsKey(activity) || blackList.any { it.isInstance(activity) }) return
        val view = PenUploadView(activity)
        (activity.window.decorView as ViewGroup).addView(
            view,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END or Gravity.CENTER_VERTICAL
            )
        )
        view.updateStatus(status)
        floats[activity] = view
    }
}
