/*
 * Base class for drawing a printed answer page at screen width. mScale converts dot-matrix
 * coordinates to pixels, mHeight keeps the printed aspect ratio, and onMeasure always reports that
 * size. Subclasses get paints by pen type, JSON trajectory parsing, Path building that splits
 * strokes at pen-down or jump points, and synchronous bitmap loading. lastPoint (history) and
 * lastPoint4DotPre (live) are the stroke state that isFirstPoint compares against. hasDot combines
 * historyDot with lastPoint4DotPre.
 */
package cn.com.dratavo.b_module_home.ui.widget.dotview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import cn.com.ava.dmpenserversdk.info.PointInfo
import cn.com.dratavo.a_common.app.util.TempLogUtil
import cn.com.dratavo.a_common.dmpen.constant.DotMatrixPenConstant
import cn.com.dratavo.a_common.dmpen.data.PointBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.net.URL
import kotlin.math.abs

/**
 * 一页答题纸的绘制基类：页面宽 = 屏幕宽，点阵坐标 × mScale = 像素；画笔、轨迹解析、图片下载
 */
abstract class BaseDotView(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int, open var index: Int) :
    View(context, attributeSet, defStyleAttr) {

    val mWidth: Int = context.resources.displayMetrics.widthPixels
    val mHeight: Int = (mWidth * DotMatrixPenConstant.PAGE_PRINT_HEIGHT / DotMatrixPenConstant.PAGE_PRINT_WIDTH).toInt()
    /**
     * For example, a 1080 px screen and a PAGE_PRINT_WIDTH of W give mScale = 1080 / W, so a point
     * at x = W/2 is drawn at 540 px.
     */
    val mScale: Float = mWidth / DotMatrixPenConstant.PAGE_PRINT_WIDTH

    val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val paintStudent = linePaint(Color.BLACK)
    private val paintStudent2 = linePaint(Color.parseColor("#4D8EEE"))
    private val paintTeacher = linePaint(Color.RED)

    var lastPoint4DotPre: PointInfo? = null // 实时书写的上一个点
    private var lastPoint: PointInfo? = null // 历史轨迹的上一个点
    private var historyDot = false

    /** 本页是否画过笔迹（历史或实时） */
    val hasDot: Boolean
        get() = historyDot || lastPoint4DotPre != null

    /** 实时笔尖图标：左下角为笔尖 */
    val penBitmap: Bitmap by lazy {
        // At density 2 the icon is 48 px square. The line is 8 px wide and runs from (8,40) to
        // (40,8), and the red dot has radius 4, centred at (4,44).
        val size = (24 * resources.displayMetrics.density).toInt()
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).also {
            val canvas = Canvas(it)
            val paint = linePaint(Color.DKGRAY).apply { strokeWidth = size / 6f }
            canvas.drawLine(size / 6f, size * 5 / 6f, size * 5 / 6f, size / 6f, paint)
            canvas.drawCircle(size / 12f, size * 11 / 12f, size / 12f, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED })
        }
    }

    private fun linePaint(penColor: Int) = Paint().apply {
        color = penColor
        isAntiAlias = true
        isDither = true
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        // The stroke width is one dp, for example 3 px at density 3.
        strokeWidth = resources.displayMetrics.density
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure specs are ignored, so the parent's constraints never change the page size.
        setMeasuredDimension(mWidth, mHeight)
    }

    fun getPaint(type: Int): Paint = when (type) {
        // Any type other than the teacher or second student pen, including an unknown one, draws
        // with the black student paint.
        DotMatrixPenConstant.TYPE_TEACHER -> paintTeacher
        DotMatrixPenConstant.TYPE_STUDENT2 -> paintStudent2
        else -> paintStudent
    }

    /** 一笔（像素坐标）连成 Path */
    fun singleLineToPath(points: List<PointBean>, path: Path) {
        points.forEachIndexed { i, p -> if (i == 0) path.moveTo(p.x, p.y) else path.lineTo(p.x, p.y) }
    }

    /** 轨迹文件一行：点阵坐标的点数组 [{"x":..,"y":..,"cmd":..}]，与上传的笔迹包相同 */
    fun parseTrajectory(text: String): ArrayList<PointInfo> = try {
        // Malformed JSON, or input that Gson maps to null, yields an empty list instead of an
        // exception.
        Gson().fromJson(text, object : TypeToken<ArrayList<PointInfo>>() {}.type) ?: arrayListOf()
    } catch (e: Exception) {
        e.printStackTrace()
        arrayListOf()
    }

    /** 多笔（点阵坐标）连成 Path：落笔或飞点处另起一笔 */
    fun pointListToPath(list: List<PointInfo>, path: Path) {
        // Resetting lastPoint stops the first point of this list from being joined to the last
        // point of an earlier call.
        lastPoint = null
        list.forEach {
            if (lastPoint == null || isFirstPoint(it, false)) {
                path.moveTo(it.x * mScale, it.y * mScale)
            } else {
                path.lineTo(it.x * mScale, it.y * mScale)
            }
            // lastPoint is updated after each point, so isFirstPoint compares each point with its
            // predecessor in the list.
            lastPoint = it
        }
        // historyDot is only ever set here and never cleared, so hasDot stays true once any
        // history stroke has been built.
        if (list.isNotEmpty()) historyDot = true
    }

    /**
     * 是否为一笔的起点：落笔点，或与上一个点的距离超过飞点阈值（DOT_FLY_FIX_VALUE > 0 时）
     * @param isDotPre true 实时书写（比较 lastPoint4DotPre），false 历史轨迹
     */
    fun isFirstPoint(point: PointInfo, isDotPre: Boolean): Boolean {
        // A pen-down point always starts a stroke. Otherwise, with no previous point, the result
        // is false.
        if (point.cmd == 2) return true
        val last = (if (isDotPre) lastPoint4DotPre else lastPoint) ?: return false
        // The jump threshold is DOT_FLY_FIX_VALUE scaled by X_POINT_SERVER, tested on each axis
        // separately. For example, with a threshold of 10, a move of 12 in x and 0 in y starts a
        // new stroke. A DOT_FLY_FIX_VALUE of 0 or less turns the check off.
        val flyValue = DotMatrixPenConstant.DOT_FLY_FIX_VALUE * DotMatrixPenConstant.X_POINT_SERVER
        return DotMatrixPenConstant.DOT_FLY_FIX_VALUE > 0 && (abs(point.x - last.x) > flyValue || abs(point.y - last.y) > flyValue)
    }

    /**
     * 同步取图（在 IO 线程调用）并缩放成 w×h 的可绘制位图；空地址或失败时回调 null
     * @param whiteBackground true 时先铺白底（答题纸），false 保持透明（批注层）
     */
    fun downloadBitmap(url: String, w: Int, h: Int, whiteBackground: Boolean, onResult: (Bitmap?) -> Unit) {
        val result = try {
            val source = when {
                url.isEmpty() -> null
                // URLs starting with http are opened as a stream. Any other non-empty string is
                // decoded as a local file path, where an undecodable or missing file gives null.
                url.startsWith("http") -> URL(url).openStream().use { BitmapFactory.decodeStream(it) }
                else -> BitmapFactory.decodeFile(url)
            }
            source?.let {
                Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { out ->
                    val canvas = Canvas(out)
                    if (whiteBackground) canvas.drawColor(Color.WHITE)
                    // The source is stretched to exactly w×h whatever its aspect ratio. For
                    // example, a 500×1000 image fills a 1080×1500 target.
                    canvas.drawBitmap(it, Rect(0, 0, it.width, it.height), Rect(0, 0, w, h), bitmapPaint)
                }
            }
        } catch (e: Exception) {
            TempLogUtil.debug("【$index】图片下载失败 $url ${e.message}")
            null
        }
        // onResult is called once, on the calling thread, with either the scaled bitmap or null.
        onResult(result)
    }

    /** 任意线程请求重绘 */
    fun updateUI(reason: String) {
        TempLogUtil.debug("【$index】$reason")
        // postInvalidate is used so that callers on IO threads can request a redraw.
        postInvalidate()
    }
}
