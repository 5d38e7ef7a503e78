/*
 * Custom view that draws a battery outline with a cap on the right and fills it by charge.
 * updatePenInfo sets battery, where -1 means unknown or disconnected, updates the accessibility
 * text and asks for a redraw; onDraw sizes everything from the view's own width and height.
 */
package cn.com.dratavo.a_common.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.dratavo.a_common.R
import cn.com.dratavo.a_common.dmpen.data.PenInfo

/**
 * 笔电量：电池外框，按电量填充（20%及以下红色），未连接或电量未知时只画外框。
 */
class BatteryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * -1 means nothing to fill; only values from 0 up draw a bar.
     */
    private var battery = -1
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    fun updatePenInfo(info: PenInfo?) {
        // A connected pen reporting a negative battery also ends up as outline only.
        battery = if (info != null && info.isConnected) info.battery else -1
        contentDescription = if (battery >= 0) "电量$battery%" else "笔未连接"
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: a 120×40 view gives a 4 px stroke and a 10 px cap.
        val stroke = height / 10f
        val capWidth = width / 12f
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke
        paint.color = ContextCompat.getColor(context, R.color.color_808080)
        // Inset by half the stroke so the outline's full width stays inside the view.
        rect.set(stroke / 2, stroke / 2, width - capWidth - stroke / 2, height - stroke / 2)
        canvas.drawRect(rect, paint)
        paint.style = Paint.Style.FILL
        // The cap spans the middle third of the height.
        canvas.drawRect(width - capWidth, height / 3f, width.toFloat(), height * 2 / 3f, paint)
        if (battery >= 0) {
            paint.color = ContextCompat.getColor(context, if (battery <= 20) R.color.color_red_f26363 else R.color.color_38C3A1)
            // Inset by a full stroke so the fill sits inside the outline.
            rect.inset(stroke, stroke)
            // Example, 120×40 view: the outline runs 2..108, the inset rect 6..104 (98 px), and
            // 50% gives a right edge at 55; values over 100 fill fully, and 0 leaves a zero-width
            // red bar.
            rect.right = rect.left + rect.width() * battery.coerceAtMost(100) / 100f
            canvas.drawRect(rect, paint)
        }
    }
}
