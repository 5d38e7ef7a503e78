/*
 * Draws a signature from the points given to setPointList, scaled evenly so the largest x and y
 * fit inside the view.
 */
package cn.com.dratavo.b_module_mine.utils.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import cn.com.ava.dmpenserversdk.info.PointInfo

/**
 * 学生签名：把签名轨迹的点（ParsePointUtils 解析、已减去偏移量）缩放到本 View 中画出
 */
class SignDrawingBoardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : View(context, attributeSet) {

    private val paint = Paint().apply {
        color = Color.BLACK
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val points = ArrayList<PointInfo>()

    fun setPointList(list: List<PointInfo>) {
        points.clear()
        points.addAll(list)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (points.isEmpty() || width == 0 || height == 0) return
        // coerceAtLeast(1) keeps the divisor above zero when every point has x 0 or y 0.
        val maxX = points.maxOf { it.x }.coerceAtLeast(1)
        val maxY = points.maxOf { it.y }.coerceAtLeast(1)
        // Taking the smaller ratio keeps proportions. For example, a 400 by 200 view with maxX 800
        // and maxY 100 gives min(0.5, 2) = 0.5.
        val scale = minOf(width.toFloat() / maxX, height.toFloat() / maxY)
        val path = Path()
        var down = true
        for (p in points) {
            // The first point, any cmd 2 point and any point after a cmd 3 point start a new
            // stroke instead of joining the previous one.
            if (down || p.cmd == 2) path.moveTo(p.x * scale, p.y * scale) else path.lineTo(p.x * scale, p.y * scale)
            down = p.cmd == 3
        }
        canvas.drawPath(path, paint)
    }
}
