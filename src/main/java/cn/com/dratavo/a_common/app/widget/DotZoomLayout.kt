package cn.com.dratavo.a_common.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ScrollView

/**
 * 可缩放的纵向滚动容器：单指上下滚动，双指缩放（1～3 倍，以手指中心为缩放点）。
 * Subclasses add their one content child and read currentZoom (1f = not zoomed).
 */
open class DotZoomLayout(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) :
    ScrollView(context, attributeSet, defStyleAttr) {

    private val MIN_ZOOM = 1f
    private val MAX_ZOOM = 3f

    var currentZoom = 1f
        private set

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val child = getChildAt(0) ?: return false
            val zoom = (currentZoom * detector.scaleFactor).coerceIn(MIN_ZOOM, MAX_ZOOM)
            // The focus is in this view's coordinates; the child sits below by the scroll offset.
            child.pivotX = detector.focusX
            child.pivotY = detector.focusY + scrollY
            child.scaleX = zoom
            child.scaleY = zoom
            currentZoom = zoom
            return true
        }
    })

    /**
     * 滚动到纵向位置 y
     */
    fun scrollTo(y: Int) {
        smoothScrollTo(0, y)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // A second finger turns the gesture into a zoom.
        if (ev.pointerCount > 1) return true
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(ev)
        if (ev.pointerCount > 1 || scaleDetector.isInProgress) return true
        return super.onTouchEvent(ev)
    }
}
