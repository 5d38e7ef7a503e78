/*
 * Draws pen strokes in a view whose height keeps the printed page's aspect ratio. Three paint and
 * path pairs are kept: black and blue for student pens and red for the teacher pen. setPoint
 * scales each point to view pixels and runs a move, down and up state machine, turning the first
 * point after a pen-up and any far jump into a pen-down. Points added with invalidate true are
 * recorded with their source so that setProgress can reset the paths and replay them. setPoint
 * needs mScale, so it only works after the view has been measured.
 */
package cn.com.dratavo.a_common.dmpen.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.Log
import android.view.View
import cn.com.dratavo.a_common.R
import cn.com.dratavo.a_common.dmpen.constant.DotMatrixPenConstant
import cn.com.dratavo.a_common.dmpen.data.PointBean
import kotlin.math.abs

class DotDrawingBoardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int? = 0
) : View(context, attributeSet, defStyleAttr!!) {

    private var canvas: Canvas? = null

    private var mWidth: Int? = null
    private var mHeight: Int? = null

    private var mScale: Float? = null
    private var mPaintTeacher = Paint()
    private var mPaintStudent = Paint()
    private var mPaintStudent2 = Paint()
    private var mPathTeacher = Path()
    private var mPathStudent = Path()
    private var mPathStudent2 = Path()


    /**
     * Previous point from the server, used by the jump check; lastPoint4DotPre plays the same role
     * for points from other sources.
     */
    var lastPoint: PointBean? = null
    var lastPoint4DotPre: PointBean? = null

    // 上一个点是否抬笔
    private var isPreDotUp = false
    private var isDownPointGet = false // 是否获取到了down类型点

    private val pointList = ArrayList<PointBean>() // 缓存 除老师笔迹外的数据点
    private val pointListTeacher = ArrayList<PointBean>()//老师笔迹
    private val pointListFromServer = ArrayList<Boolean>() // pointList 中各点是否来自服务器
    private val pointListTeacherFromServer = ArrayList<Boolean>() // pointListTeacher 中各点是否来自服务器

    // 跟随滚动回调
    private var drawScrollCallback: ((x: Float, y: Float, width: Int, height: Int) -> Unit)? = null

    init {
        initPaint(0)//默认黑色
        initPaint(1)
        initPaint(2)
    }

    /**
     * Indexes 0, 1 and 2 give black, blue and red; each uses round caps and joins and a width
     * taken from a dimension resource.
     */
    fun initPaint(color: Int) {
        var penColor = Color.BLACK//学生默认黑色笔
        if (color == 1) {//学生第二支笔
            penColor = Color.parseColor("#4D8EEE")
        } else if (color == 2) {//老师笔
            penColor = Color.RED
        }
        //画笔相关
        val paint = getPaint(color)
        paint.color = penColor
        paint.isAntiAlias = true//设置抗锯齿
        paint.isDither = true//设置绘制质量
        paint.style = Paint.Style.STROKE//完全描边,不填充
        paint.strokeCap = Paint.Cap.ROUND//线帽
        paint.strokeJoin = Paint.Join.ROUND//拐角连接
        paint.strokeWidth = resources.getDimension(R.dimen.dp_0_6)//笔画宽度
    }

    private fun getPaint(color: Int): Paint {
        return when (color) {
            2 -> mPaintTeacher
            1 -> mPaintStudent2
            else -> mPaintStudent
        }
    }

    private fun getPath(color: Int): Path {
        return when (color) {
            2 -> mPathTeacher
            1 -> mPathStudent2
            else -> mPathStudent
        }
    }

    private fun getLastPoint(isFromServer: Boolean): PointBean? {
        return if (isFromServer) {
            lastPoint
        } else {
            lastPoint4DotPre
        }
    }

    /**
     * 是否为飞点
     */
    private fun isFlyPoint(pointInfo: PointBean, isFromServer: Boolean): Boolean {
        // Server coordinates are compared raw, before they are scaled, while other points use the
        // threshold multiplied by X_POINT_SERVER, matching the scaling applied in setPoint.
        val intValue =
            if (isFromServer) DotMatrixPenConstant.DOT_FLY_FIX_VALUE else DotMatrixPenConstant.DOT_FLY_FIX_VALUE * DotMatrixPenConstant.X_POINT_SERVER
        // Assumes a previous point exists; setPoint checks for null before calling.
        val isFlyX = abs(pointInfo.x - getLastPoint(isFromServer)!!.x) > intValue
        if (isFlyX) {
            return true
        }
        val isFlyY = abs(pointInfo.y - getLastPoint(isFromServer)!!.y) > intValue
        if (isFlyY) {
            return true
        }
        return false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        mWidth = MeasureSpec.getSize(widthMeasureSpec)
        // For example, a page 2000 units wide in a 1000 px view gives mScale 2, so a point at x
        // 600 is drawn at 300 px.
        mScale = DotMatrixPenConstant.PAGE_PRINT_WIDTH / mWidth!!
        mHeight = (DotMatrixPenConstant.PAGE_PRINT_HEIGHT / mScale!!).toInt()
        setMeasuredDimension(mWidth!!, mHeight!!)
    }

    fun setPoint(pointInfo: PointBean?, isFromServer: Boolean, invalidate: Boolean? = true) {
        if (pointInfo == null) return
        // Points with a zero coordinate are logged and discarded, so they are neither drawn nor
        // recorded.
        if (pointInfo.x == 0f || pointInfo.y == 0f) {
            Log.e("异常点", "{${pointInfo.x}, ${pointInfo.y}}--cmd==${pointInfo.cmd}")
            return
        }
        // isPreDotUp is set by a pen-up from either source, but only server points are forced to
        // become a pen-down here.
        if (isFromServer && isPreDotUp) {//抬笔之后，第一个点作为落点
            pointInfo.cmd = 2
        }
        var x = pointInfo.x
        var y = pointInfo.y
        if (isFromServer) {
            x *= DotMatrixPenConstant.X_POINT_SERVER
            y *= DotMatrixPenConstant.X_POINT_SERVER
        }
        // 如果与上一个点的距离超过飞点阈值,当做落点
        if (DotMatrixPenConstant.DOT_FLY_FIX_VALUE > 0
            && getLastPoint(isFromServer) != null
            && (pointInfo.cmd == 1 || pointInfo.cmd == 3)
            && isFlyPoint(pointInfo, isFromServer)
        ) {
            // Only move and up points are reclassified, so a jump past the threshold starts a new
            // stroke instead of drawing a long line across the page.
            pointInfo.cmd = 2
        }
        // The bean is stored with any changed cmd, and that change also persists in the recorded
        // lists used for replay.
        if (isFromServer) {
            lastPoint = pointInfo
        } else {
            lastPoint4DotPre = pointInfo
        }

        val pointXCal = x / mScale!!
        val pointYCal = y / mScale!!

        // cmd: 1 移动, 2 落笔, 3 抬笔
        when (pointInfo.cmd) {
            1 -> {
                isPreDotUp = false
                // Moves that arrive before any pen-down are ignored, so no line is drawn from the
                // path origin.
                if (isDownPointGet) {
                    getPath(pointInfo.type).lineTo(pointXCal, pointYCal)
                }
            }
            2 -> {
                // Reports the view-pixel start of each stroke together with the view size.
                drawScrollCallback?.invoke(pointXCal, pointYCal, mWidth!!, mHeight!!)
                isPreDotUp = false
                isDownPointGet = true
                getPath(pointInfo.type).moveTo(pointXCal, pointYCal)
            }
            3 -> {
                if (isDownPointGet) {
                    getPath(pointInfo.type).lineTo(pointXCal, pointYCal)
                }
                isDownPointGet = false
                isPreDotUp = true
            }
        }
        // setProgress passes false, so replayed points are not recorded twice, and each list stays
        // index-aligned with its FromServer list.
        if(invalidate==true){
            // Types other than 0 and 1 go to the teacher list, which is replayed only for progress
            // -2.
            if (pointInfo.type != 0 && pointInfo.type != 1) {
                pointListTeacher.add(pointInfo)
                pointListTeacherFromServer.add(isFromServer)
            } else {
                pointList.add(pointInfo)
                pointListFromServer.add(isFromServer)
            }
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        this.canvas = canvas
        super.onDraw(canvas)
        // Drawing order puts red teacher strokes on top of both student strokes.
        canvas?.drawPath(getPath(0), getPaint(0))
        canvas?.drawPath(getPath(1), getPaint(1))
        canvas?.drawPath(getPath(2), getPaint(2))
    }

    /**
     * Only the drawn paths are reset; the recorded points are kept, so setProgress can still
     * redraw them.
     */
    fun clear() {
        getPath(0).reset()
        getPath(1).reset()
        getPath(2).reset()
        invalidate()
    }
    /**
     * A progress value of zero or more redraws the first min(progress, size) student points, for
     * example 3 of 10. A value of -1 redraws all student points, and -2 also adds the teacher
     * points after them. Any other negative value leaves the paths empty.
     */
    fun setProgress(progress: Int) {
        getPath(0).reset()
        getPath(1).reset()
        getPath(2).reset()
        if(progress>=0){
            val coerceAtMost = progress.coerceAtMost(pointList.size)
            if(coerceAtMost>0){
                for (i in 0 until coerceAtMost) {
                    val pointBean = pointList[i]
                    setPoint(pointBean,pointListFromServer[i],false)
                }
            }
        }else if(progress==-1){
            for (i in pointList.indices) {
                setPoint(pointList[i],pointListFromServer[i],false)
            }
        }else if(progress==-2){
            for (i in pointList.indices) {
                setPoint(pointList[i],pointListFromServer[i],false)
            }
            for (i in pointListTeacher.indices) {
                setPoint(pointListTeacher[i],pointListTeacherFromServer[i],false)
            }
        }
        invalidate()
    }
}
