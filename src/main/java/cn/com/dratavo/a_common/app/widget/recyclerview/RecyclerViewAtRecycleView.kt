/*
 * Lets a RecyclerView nested inside another scrolling parent keep drags it can still scroll. On
 * press it blocks the parent from intercepting. On each move it compares the horizontal and
 * vertical distance from the press point and blocks the parent only while this view can still
 * scroll in the dominant direction. Release or cancel unblocks it, and every event still goes on
 * to normal dispatch.
 */
package cn.com.dratavo.a_common.app.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class RecyclerViewAtRecycleView : RecyclerView {
    private var startX = 0
    private var startY = 0

    /**
     * A null context throws on the !! here.
     */
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs, defStyle)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x.toInt()
                startY = ev.y.toInt()
                // Claims the gesture at once, so the parent cannot take it before the direction is
                // known.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val endX = ev.x.toInt()
                val endY = ev.y.toInt()
                val disX = Math.abs(endX - startX)
                val disY = Math.abs(endY - startY)
                // Press at (100,100) and move to (130,110) gives disX 30 and disY 10, so the
                // horizontal check runs with 100-130 = -30. Once the view cannot scroll that way,
                // the parent may take over. Equal distances fall to the vertical check.
                if (disX > disY) {
                    parent.requestDisallowInterceptTouchEvent(canScrollHorizontally(startX - endX))
                } else {
                    parent.requestDisallowInterceptTouchEvent(canScrollVertically(startY - endY))
                }
            }
            MotionEvent.ACTION_CANCEL  -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }

        return super.dispatchTouchEvent(ev)
    }
}
