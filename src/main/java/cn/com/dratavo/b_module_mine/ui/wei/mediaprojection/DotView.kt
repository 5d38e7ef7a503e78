package cn.com.dratavo.b_module_mine.ui.wei.mediaprojection

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import cn.com.ava.dmpenserversdk.info.PointInfo

/**
 * The micro-lesson canvas: the pen's strokes (pen units times the scale given to init), on a
 * white page; a new page starts a clean canvas.
 */
class DotView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = 3f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val strokes = ArrayList<Path>()
    private var current: Path? = null
    private var scale = 1f
    private var page = ""

    /** [pageBean]: the page's background (none for the micro-lesson book). */
    fun init(pageBean: Any?, scale: Float) {
        this.scale = scale
        setBackgroundColor(Color.WHITE)
        invalidate()
    }

    fun addPointList(points: ArrayList<PointInfo>) {
        for (p in points) {
            when (p.cmd) {
                2 -> current = Path().also { it.moveTo(p.x * scale, p.y * scale); strokes.add(it) }
                1 -> current?.lineTo(p.x * scale, p.y * scale)
                3 -> current = null
                4 -> if (p.resourcePage != page) {
                    page = p.resourcePage
                    strokes.clear()
                    current = null
                }
            }
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        strokes.forEach { canvas.drawPath(it, paint) }
    }
}
