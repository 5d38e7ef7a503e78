/*
 * Renders one homework page as layered bitmaps plus a live pen stroke. startDrawHistory runs on an
 * IO dispatcher: it loads the page background, paints the student, submitted and teacher
 * trajectory files onto that background bitmap, loads the comment image, then refreshes and posts
 * a page-loaded event. addPointList gathers incoming pen points into tempLine and, at each stroke
 * start, moves the pending stroke into the background bitmap so it is kept. onDraw stacks the
 * background, the comment image, the unflushed tempLine stroke and, when showPen is set, a pen
 * icon at the last point. The shared lock guards tempLine and trajectory parsing across threads.
 */
package cn.com.dratavo.b_module_home.ui.widget.dotview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet

import cn.com.ava.dmpenserversdk.info.PointInfo
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.util.FileOperationUtils
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.PageBean
import cn.com.dratavo.a_common.dmpen.constant.DotMatrixPenConstant
import cn.com.dratavo.a_common.dmpen.data.PointBean

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DotViewBitmap @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int? = 0,
    var pageBean: PageBean,
    override var index: Int,
    var isDotPreModel: Boolean
) : BaseDotView(context, attributeSet, defStyleAttr!!, index) {
    /**
     * Shared monitor for tempLine in onDraw and addPointList, and for parsing in
     * drawTrajectoryToTempCanvas, because startDrawHistory runs off the main thread.
     */
    private val lock = Any()
    private var tempLine = arrayListOf<PointBean>() // 临时笔画数据（用于实时书写）

    var commentBitmap: Bitmap? = null // 批注
    var backgroundBitmap: Bitmap? = null // 背景图
    private var commentCanvas: Canvas? = null
    private var backgroundCanvas: Canvas? = null
    private var commentRect: Rect? = null
    private var backgroundRect: Rect? = null
    var showPen = false

    /**
     * 实时绘制
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        //背景
        if (backgroundCanvas != null && canvas != null) {
            // Checking the canvas also covers the bitmap and rect, since startDrawHistory sets all
            // three in the same callback. Using the same rect as source and destination copies the
            // full mWidth by mHeight area without scaling.
            canvas.drawBitmap(backgroundBitmap!!, backgroundRect!!, backgroundRect!!, bitmapPaint)
        }
        //批注图
        if (commentCanvas != null && canvas != null) {
            canvas.drawBitmap(commentBitmap!!, commentRect!!, commentRect!!, bitmapPaint)
        }
        // 绘制实时笔画
        if (tempLine.isNotEmpty()) {
            // The live stroke is rebuilt into a fresh Path on every frame from tempLine, so
            // whatever addPointList has collected so far shows up on the next invalidate.
            synchronized(lock) {
                val path = Path()
                singleLineToPath(tempLine, path)
                canvas?.drawPath(path, getPaint(DotMatrixPenConstant.TYPE_TEACHER))
            }
        }
        //实时画笔
        if (showPen) {
            // The icon's bottom-left corner sits on the scaled pen point. For example, y 100,
            // mScale 2 and icon height 40 give a top edge of 160.
            lastPoint4DotPre?.let {
                canvas?.drawBitmap(
                    penBitmap,
                    it.x * mScale,
                    it.y * mScale - penBitmap.height,
                    bitmapPaint
                )
            }
        }
    }

    /**
     * 添加数据
     */
    fun addPointList(points: ArrayList<PointInfo>) {
        showPen = true
        points.forEach {
            // When a point starts a new stroke, the previous stroke in tempLine is drawn
            // permanently into the background bitmap and cleared, so tempLine only ever holds the
            // current stroke. If no background canvas exists yet, the flushed stroke is not kept.
            if (isFirstPoint(it, true)) {
                synchronized(lock) {
                    val path = Path()
                    singleLineToPath(tempLine, path)
                    //绘制到临时canvas
                    backgroundCanvas?.drawPath(path, getPaint(DotMatrixPenConstant.TYPE_TEACHER))
                    tempLine.clear()
                }
            }
            lastPoint4DotPre = it
            // Coordinates are stored already multiplied by mScale, so onDraw and the flush draw
            // them directly in view pixels.
            tempLine.add(
                PointBean(
                    it.x * mScale,
                    it.y * mScale,
                    it.cmd,
                    0
                )
            )
            // A refresh is requested for each point, not once per batch.
            updateUI("实时书写")
        }
    }

    /**
     * 隐藏笔尖
     */
    fun hidePenIcon() {
        showPen = false
        // The refresh is skipped when no point has ever arrived, because no icon was drawn then.
        lastPoint4DotPre?.let {
            updateUI("隐藏Pen")
        }
    }

    /**
     * 开始绘制：背景图、历史笔迹、批注图
     */
    fun startDrawHistory() {
        // The steps run in order: the trajectories draw onto backgroundCanvas, so they only land
        // if the background callback has already set it.
        MainScope().launch {
            withContext(Dispatchers.IO) {
                //作业背景图
                downloadBitmap(pageBean.url, mWidth, mHeight, true) {
                    // Falls back to a blank ARGB_8888 bitmap of the view size, so strokes still
                    // have a surface when the download gives null.
                    backgroundBitmap = it
                        ?: Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888)
                    backgroundBitmap?.let { bitmap ->
                        backgroundCanvas = Canvas(bitmap)
                        backgroundRect = Rect(0, 0, mWidth, mHeight)
                    }
                }
                //历史笔迹:学生笔迹
                drawTrajectoryToTempCanvas(
                    pageBean.studentPageTrajectoryFilePath,
                    DotMatrixPenConstant.TYPE_STUDENT
                )

                //学生提交笔迹
                drawTrajectoryToTempCanvas(
                    pageBean.studentSubmittedPageTrajectoryFilePath,
                    DotMatrixPenConstant.TYPE_STUDENT2
                )

                //老师批注笔迹
                drawTrajectoryToTempCanvas(
                    pageBean.teacherPageTrajectoryFilePath,
                    DotMatrixPenConstant.TYPE_TEACHER
                )

                //批注背景图
                downloadBitmap(pageBean.commentPageUrl, mWidth, mHeight, false) {
                    // Uses the same blank-bitmap fallback as the background. onDraw draws this
                    // layer above the background.
                    commentRect = Rect(0, 0, mWidth, mHeight)
                    commentBitmap = it ?: Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888)
                    commentCanvas = commentBitmap?.run {
                        Canvas(this@run)
                    }
                }
                updateUI("初始化：背景图+历史笔迹+批注图")
                // Posts the page number as 1-based.
                LiveBus.get().postEvent("homework_detail_loading_page_item", index + 1)
            }
        }
    }

    /**
     * 绘制历史笔迹到临时canvas
     */
    private fun drawTrajectoryToTempCanvas(trajectoryFilePath: String, type: Int): Boolean {
        // Returns false, drawing nothing, when the path is empty or the file content is empty.
        if (TextUtils.isEmpty(trajectoryFilePath)) return false
        val readFile = FileOperationUtils.readFile(trajectoryFilePath)
        if (TextUtils.isEmpty(readFile)) {
            return false
        }
        val path = Path()
        synchronized(lock) {
            // Only parsing and path building hold the lock. The path is then drawn onto the
            // background with the paint for the given type.
            val pointList = parseTrajectory(readFile!!) // 解析轨迹数据并转为Path
            pointListToPath(pointList, path)
        }
        backgroundCanvas?.drawPath(path, getPaint(type)) // 绘制到临时Canvas
        return true
    }
}
