/*
 * Keeps horizontal drags inside the web page when it sits in a ViewPager2. On touch down, the
 * nearest ViewPager2 ancestor stops taking user input and stops intercepting. Once the page's
 * horizontal scroll is clamped at an edge, the pager is handed control again so the user can swipe
 * tabs.
 */
package cn.com.dratavo.b_module_statistics.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import cn.com.dratavo.a_common.app.widget.webview.MyWebView

class ReportWebView : MyWebView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Walks up the parent chain and returns null when the view has no parent or no ancestor is a
     * ViewPager2.
     */
    private fun getViewPager2(): ViewPager2? {
        var current: View? = parent as? View? ?: return null
        while (current !== null && current !is ViewPager2) {
            current = (current.parent as? View?)
        }
        return (current as? ViewPager2)
    }

    private fun handleViewPager(disallowIntercept: Boolean) {
        if (getViewPager2() == null) return
        getViewPager2()!!.isUserInputEnabled = !disallowIntercept
        getViewPager2()!!.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            handleViewPager(true)
        }
        return super.onTouchEvent(event)
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        if (clampedX) {
            handleViewPager(false)
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }
}
