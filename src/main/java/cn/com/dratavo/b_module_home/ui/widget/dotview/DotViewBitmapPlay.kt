/*
 * Replays a student's handwriting on one answer page. The page image is drawn scaled to the view,
 * then the first n points of one sequence: the answering trajectory followed by the submitted
 * trajectory. startDrawHistory loads the image and both point files on the IO dispatcher. Back on
 * the main thread it redraws and posts the combined point count on LiveBus, which a player can use
 * as its range. updatePlayTotal then sets n and redraws; until it is called n is 0, so only the
 * image shows.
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
import cn.com.dratavo.b_module_home.data.PageLoadResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 回放用的答题纸：背景图之上按进度画出学生笔迹（作答轨迹，再接提交轨迹）的前 n 个点
 */
class DotViewBitmapPlay @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int? = 0,
    var pageBean: PageBean,
    override var index: Int,
    var isDotPreModel: Boolean
) : BaseDotView(context, attributeSet, defStyleAttr!!, index) {

    private var backgroundBitmap: Bitmap? = null
    /**
     * Student points come first in the replay order. Position i is studentPoints[i] while i is
     * below its size, and submittedPoints[i - studentPoints.size] after that.
     */
    private val studentPoints = ArrayList<PointInfo>()
    private val submittedPoints = ArrayList<PointInfo>()

    /** 已画出的点数：-1/-2 为全部 */
    private var playTotal = 0

    /**
     * 取背景图与学生笔迹，完成后发出本页点数（PageLoadResult）
     */
    fun startDrawHistory() {
        MainScope().launch {
            withContext(Dispatchers.IO) {
                downloadBitmap(pageBean.url, mWidth, mHeight, true) {
                    backgroundBitmap = it
                }
                // A missing path or an empty file yields an empty list, so that part adds zero
                // points to the count.
                studentPoints.addAll(readPoints(pageBean.studentPageTrajectoryFilePath))
                submittedPoints.addAll(readPoints(pageBean.studentSubmittedPageTrajectoryFilePath))
            }
            updateUI("回放：背景图+学生笔迹")
            // The count covers both lists: for example, 120 answering points plus 30 submitted
            // points gives 150.
            LiveBus.get().postEvent(
                "homework_detail_loading_page",
                PageLoadResult(currentIndex = index, currentStudentTotal = studentPoints.size + submittedPoints.size)
            )
        }
    }

    private fun readPoints(filePath: String?): List<PointInfo> {
        if (TextUtils.isEmpty(filePath)) return emptyList()
        val text = FileOperationUtils.readFile(filePath!!)
        return if (TextUtils.isEmpty(text)) emptyList() else parseTrajectory(text!!)
    }

    /**
     * @param playTotal 0 不画，n 画前 n 个点，-1 本页全部，-2 全部
     */
    fun updatePlayTotal(playTotal: Int, fromUser: Boolean) {
        // Stored as given; onDraw clamps it to the number of loaded points.
        this.playTotal = playTotal
        updateUI(if (fromUser) "拖动回放 $playTotal" else "回放 $playTotal")
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return
        backgroundBitmap?.let {
            canvas.drawBitmap(it, Rect(0, 0, it.width, it.height), Rect(0, 0, mWidth, mHeight), bitmapPaint)
        }
        val total = studentPoints.size + submittedPoints.size
        // Any negative value draws every point, so -1 and -2 act alike here. With 100 student and
        // 50 submitted points, playTotal 120 gives count 120, 500 gives 150 and -1 gives 150.
        val count = if (playTotal < 0) total else minOf(playTotal, total)
        if (count == 0) return
        val studentCount = minOf(count, studentPoints.size)
        drawPoints(canvas, studentPoints.subList(0, studentCount), DotMatrixPenConstant.TYPE_STUDENT)
        // Submitted points are drawn only once the count passes the student points; for count 120
        // that is the first 20 submitted points.
        if (count > studentCount) {
            drawPoints(canvas, submittedPoints.subList(0, count - studentCount), DotMatrixPenConstant.TYPE_STUDENT2)
        }
    }

    /**
     * All given points go into one Path, drawn with the paint for the given type, so the two
     * trajectories can be told apart.
     */
    private fun drawPoints(canvas: Canvas, points: List<PointInfo>, type: Int) {
        val path = Path()
        pointListToPath(points, path)
        canvas.drawPath(path, getPaint(type))
    }
}
