/*
 * Stacks one page: a background spacer sized to the whole printed page, the DotViewBitmap drawing
 * layer below a 10dp gap, and one DotPageSeqView per question added through addSeqView. In grading
 * mode, live points go through setPointList4DotPreModel into the drawing layer and into each
 * question's answer-frame check. A pen-up point then asks each question to update its answer.
 * seqViewList is the only record of the question views added, so clearSeqView and changeClickItem
 * reach just those.
 */
package cn.com.dratavo.b_module_home.ui.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.ava.dmpenserversdk.info.PointInfo
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.PageBean
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.Seq
import cn.com.dratavo.a_common.dmpen.constant.DotMatrixPenConstant
import cn.com.dratavo.b_module_home.R
import cn.com.dratavo.b_module_home.ui.widget.dotview.DotViewBitmap
import kotlin.math.abs

/**
 * 一页答题纸：DotViewBitmap（背景图+笔迹+批注）之上叠放各题的 DotPageSeqView
 */
class DotPageView(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int? = 0, var pageBean: PageBean, var index: Int, var isDotPreModel: Boolean) :
    ConstraintLayout(context, attributeSet, defStyleAttr!!) {

    var dotView = DotViewBitmap(context, pageBean = pageBean, index = index, isDotPreModel = isDotPreModel)
    private val seqViewList = arrayListOf<DotPageSeqView>()
    private var noDotView: TextView? = null

    init {
        val topView = View(context)
        topView.setBackgroundColor(context.resources.getColor(R.color.color_background))
        val dp10 = context.resources.getDimension(R.dimen.dp_10).toInt()
        val width = context.resources.displayMetrics.widthPixels
        // The spacer covers the dp_10 gap plus the whole page, so the page keeps its height when dotView is GONE.
        addView(topView, LayoutParams(width, (DotMatrixPenConstant.PAGE_PRINT_HEIGHT * width / DotMatrixPenConstant.PAGE_PRINT_WIDTH).toInt() + dp10).apply {
            startToStart = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
        })
        addView(dotView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = dp10
            startToStart = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
        })
    }

    fun clearSeqView() {
        seqViewList.forEach { removeView(it) }
        seqViewList.clear()
    }

    fun addSeqView(seq: Seq, index: Int) {
        val seqView = DotPageSeqView(context, seq = seq, isDotPreModel = isDotPreModel, currentPosition = index)
        addView(seqView, seqView.getSeqLayoutParams())
        seqViewList.add(seqView)
    }

    fun startDrawLine4Server() {
        dotView.startDrawHistory()
    }

    fun changeClickItem(seq: Seq) {
        // Only the question with the same seqUniqueKey is highlighted and all others are reset, so
        // passing a question not on this page clears every highlight.
        seqViewList.forEach { it.setBg(it.seq.seqUniqueKey == seq.seqUniqueKey) }
    }

    /** isHide: 另一页正在书写时隐藏本页笔迹层；否则离可见区三屏宽以外的页隐藏 */
    fun scrollChangeVisibility(isHide: Boolean) {
        val visRect = Rect()
        getLocalVisibleRect(visRect)
        // The absolute top of the locally visible rect is compared with three times this view's
        // width. Beyond that, the drawing layer is GONE, while the spacer keeps the layout height.
        dotView.visibility = if (!isHide && abs(visRect.top) < width * 3) View.VISIBLE else View.GONE
    }

    /**
     * 批阅模式的实时点（IO 线程）：画到本页，落在题目答题区的点记入该题；一笔写完（抬笔）后请求单题识别
     */
    fun setPointList4DotPreModel(points: ArrayList<PointInfo>) {
        dotView.addPointList(points)
        // Every point is offered to every question, and each Seq decides from its own answer frame
        // whether to keep it.
        points.forEach { point -> seqViewList.forEach { it.seq.checkPointInAnswerFrame(point) } }
        // points must not be empty, because last() throws on an empty list. Only the batch's last
        // point is checked, so a pen-up in the middle of a batch does not start an answer update.
        if (points.last().cmd == 3) {
            dotView.hidePenIcon()
            seqViewList.forEach { it.tryUpdateAnswer(pageBean.testId, pageBean.userId) }
        }
    }

    /** 本页既无历史笔迹也无实时笔迹时显示占位提示 */
    fun showNoDotTip(tip: String) {
        // The tip view is created once, centred on the page, and only while there is no ink. Later
        // calls just toggle its visibility as hasDot changes.
        if (!dotView.hasDot && noDotView == null) {
            noDotView = TextView(context).apply {
                text = tip
                setTextColor(context.resources.getColor(R.color.color_808080))
            }
            addView(noDotView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
            })
        }
        noDotView?.visibility = if (dotView.hasDot) View.GONE else View.VISIBLE
    }
}
