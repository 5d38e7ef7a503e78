/*
 * Text view that shows the pen's connection state as coloured text and draws a small battery at
 * its right end. updatePenInfo stores the info, sets the text and colour, and requests a redraw.
 * onDraw draws the text first and then the battery from the stored info, at a fixed dp size and
 * with no layout of its own, so the wide right padding set in init is what keeps the text clear of
 * it.
 */
package cn.com.dratavo.a_common.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

import cn.com.dratavo.a_common.dmpen.data.PenInfo

/**
 * 我的页面上的大号笔电量条：连接状态的文字，右侧画出电池和电量。
 */
class BatteryViewLarger @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var penInfo = PenInfo()

    init {
        gravity = Gravity.CENTER_VERTICAL
        minHeight = (44 * density).toInt()
        // The 60 dp right padding leaves room for the battery, which ends 16 dp from the right
        // edge and is 30 dp wide.
        setPadding((16 * density).toInt(), 0, (60 * density).toInt(), 0)
        setBackgroundColor(Color.WHITE)
        // Applies the default PenInfo so the text and colour are set before the first real update.
        updatePenInfo(penInfo)
    }

    fun updatePenInfo(penInfo: PenInfo) {
        this.penInfo = penInfo
        // Order matters: a connected pen with a known battery shows the charge, connected without
        // one shows plain connected, and only a disconnected pen with connectStatus 1 shows the
        // connecting text.
        text = when {
            penInfo.isConnected && penInfo.battery >= 0 -> "智能笔已连接  电量${penInfo.battery}%"
            penInfo.isConnected -> "智能笔已连接"
            penInfo.connectStatus == 1 -> "智能笔连接中"
            else -> "智能笔未连接"
        }
        setTextColor(if (penInfo.isConnected) Color.parseColor("#38C3A1") else Color.parseColor("#999999"))
        // Setting text already refreshes the text; invalidate also redraws the battery, which
        // depends on penInfo.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = 30 * density
        val h = 14 * density
        val right = width - 16 * density
        // Centred vertically whatever the view's height, which is at least 44 dp.
        val top = (height - h) / 2
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1.5f * density
        paint.color = Color.parseColor("#999999")
        // The body ends 3 dp before right; that last 3 dp is the cap drawn below, across the
        // middle third of the body's height.
        rect.set(right - w, top, right - 3 * density, top + h)
        canvas.drawRoundRect(rect, 2 * density, 2 * density, paint)
        paint.style = Paint.Style.FILL
        canvas.drawRect(right - 3 * density, top + h / 3, right, top + h * 2 / 3, paint)
        // Unlike BatteryView, a battery of 0 draws no bar at all.
        if (penInfo.isConnected && penInfo.battery > 0) {
            paint.color = if (penInfo.battery <= 20) Color.parseColor("#F26363") else Color.parseColor("#38C3A1")
            // The inner area is 30 - 3 - 4 = 23 dp wide, with 2 dp margins inside the body;
            // example: 50% fills 11.5 dp, and values over 100 fill the whole 23 dp.
            val inner = (w - 3 * density - 4 * density) * penInfo.battery.coerceAtMost(100) / 100f
            canvas.drawRect(right - w + 2 * density, top + 2 * density, right - w + 2 * density + inner, top + h - 2 * density, paint)
        }
    }
}
