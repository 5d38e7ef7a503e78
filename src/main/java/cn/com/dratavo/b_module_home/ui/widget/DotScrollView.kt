/*
 * Lays out one homework's answer pages as a vertical stack inside a zoomable container, with an
 * optional header view on top, and scrolls that stack to follow pen input or a chosen question.
 * resetHomeworkDetailInfo builds one DotPageView per page and records each page's top offset in
 * pageHeightMap, which leaves out the header; scrollPage and getSeqY add the header height back.
 * Question, comment and click updates are sent to the page view whose key matches the question's
 * page. While one page is focused after a scroll, every other page is told to hide until the user
 * scrolls away.
 */
package cn.com.dratavo.b_module_home.ui.widget

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout

import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.widget.DotZoomLayout
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.HomeworkDetailBean
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.PageBean
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.Seq
import cn.com.dratavo.a_common.dmpen.constant.DotMatrixPenConstant
import cn.com.dratavo.b_module_home.R

import me.hgj.jetpackmvvm.ext.util.toFloatOrZero
import me.hgj.jetpackmvvm.ext.util.toStringNotNull

import kotlin.math.absoluteValue

class DotScrollView@JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null , defStyleAttr:Int? = 0 ): DotZoomLayout(context, attributeSet, defStyleAttr!!) {

    /**
     * Holds the header at index 0, when present, followed by the pages in load order.
     */
    private val linear4ScrollView:LinearLayout = LinearLayout(context)

    private var HEIGHT_PAGE = 0
    private var HEIGHT_MARAGE_TOP = 0

    private val pageList = arrayListOf<String>()
    /**
     * A linked map, so iteration follows the order in which pages were added.
     */
    var dotPageViewHashMap = linkedMapOf<String, DotPageView>()

    private var mScale :Float = 1f

    private val pageHeightMap = hashMapOf<String, Int>()
    private var dotHeader: DotHeaderView? = null

    private var currentPage = ""
    private var currentPageY = 0
    /**
     * Part of a page plus its top margin that does not fit on screen; updated only when a page is
     * at least as tall as the view.
     */
    private var diffHeight = 0
    private var currentBottomArea = false//当前选中区域是否是页面底部区域

    init {


        with(linear4ScrollView) {
            orientation = LinearLayout.VERTICAL
        }

        addView(linear4ScrollView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        // View.setOnScrollChangeListener exists only from API 23, so on older devices scrolling
        // never releases the focused page.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            setOnScrollChangeListener { _, _, scrollY, _, _ ->
                // Scrolling away from the focused page by more than a fifth of a page releases it
                if(!TextUtils.isEmpty(currentPage)){
                    if((scrollY - currentPageY).absoluteValue > HEIGHT_PAGE / 5){
                        currentPage = ""
                    }
                }
                if(currentZoom < 1) -1 else if(currentZoom == 1f) 0 else 1

                // Called with no page, so every page is shown again.
                scrollChangeVisibility()
            }
        }
    }

    private fun addDotPageView(pageBean: PageBean, index: Int, isDotPreModel: Boolean): DotPageView {
        val dotPageView = DotPageView(context, pageBean = pageBean, index = index, isDotPreModel = isDotPreModel)
        linear4ScrollView.addView(dotPageView)
        // Offset of the page top from the end of the header. For example, with HEIGHT_PAGE 1500
        // and margin 30, index 2 gives 2 * 1530 + 30 = 3090.
        pageHeightMap[pageBean.resourcePageOrPdfPage] = index * (HEIGHT_PAGE + HEIGHT_MARAGE_TOP) + HEIGHT_MARAGE_TOP

        return dotPageView
    }

    /**
     * Resets views and focus so the next resetHomeworkDetailInfo starts from an empty stack.
     */
    fun clearAllViews(){

        scrollTo(0)
        dotHeader = null
        linear4ScrollView.removeAllViews()
        linear4ScrollView.scrollTo(0, 0)
        pageList.clear()
        dotPageViewHashMap.clear()
        currentPage = ""
    }

    /**
     * Reads height, so it must run after layout. It appends to pageList and the stack rather than
     * replacing them.
     */
    fun resetHomeworkDetailInfo(homeworkDetailBean: HomeworkDetailBean, isDotPreModel: Boolean){

        scrollTo(0)

        // Scales page units so that one page fills the screen width; the page height and all
        // question coordinates use the same factor.
        mScale = context.resources.displayMetrics.widthPixels / DotMatrixPenConstant.PAGE_PDF_WIDTH
        HEIGHT_PAGE = (DotMatrixPenConstant.PAGE_PDF_HEIGHT * mScale).toInt()
        HEIGHT_MARAGE_TOP = context.resources.getDimension(R.dimen.dp_10).toInt()

        val viewHeight = height

        if(HEIGHT_PAGE + HEIGHT_MARAGE_TOP >= viewHeight){

            diffHeight = HEIGHT_PAGE + HEIGHT_MARAGE_TOP - viewHeight
        }

        // 答题纸片
        var index = 0
        homeworkDetailBean.list.forEach {
            // Writes the homework's ids into each page bean before its view is built.
            it.testId = homeworkDetailBean.testId.toStringNotNull()
            it.userId = homeworkDetailBean.userId.toStringNotNull()
            pageList.add(it.resourcePageOrPdfPage)

            dotPageViewHashMap[it.resourcePageOrPdfPage] = addDotPageView(it, index, isDotPreModel)
            index ++
        }
    }

    /**
     * The first call inserts the header above the pages. Later calls refresh it in place, and the
     * question list only when updateTopSeqList is true.
     */
    fun updateTopView(homeworkDetailBean: HomeworkDetailBean, updateTopSeqList: Boolean = true){

        if(dotHeader == null){
            val headerView = DotHeaderView(context, homeworkDetailBean = homeworkDetailBean)
            dotHeader = headerView
            linear4ScrollView.addView(headerView, 0)
        }else{
            dotHeader?.homeworkDetailBean = homeworkDetailBean
            dotHeader?.updateTopReport()
            dotHeader?.updateTopComment()

            if(updateTopSeqList){
                dotHeader?.updateTopSeqList()
            }
        }
    }

    /**
     * Questions whose page has no view are skipped by the safe call.
     */
    fun updateSeqListView(homeworkDetailBean: HomeworkDetailBean){

        dotPageViewHashMap.forEach{
            it.value.clearSeqView()
        }

        homeworkDetailBean.seqList.forEachIndexed { index, seq ->
            dotPageViewHashMap[seq.seqResourcePageOrPdfPage]?.addSeqView(seq, index)
        }
    }

    /**
     * Adds the teacher comment frame after all regular questions. It then crops that region from
     * the page background, draws the comment layer over it and hands the crop to the header.
     */
    fun updateTeacherComment(homeworkDetailBean: HomeworkDetailBean){

        homeworkDetailBean.commentSeq?.let { commentSeq ->
            if(!commentSeq.hasTeacherFrame()) return@let
            dotPageViewHashMap[commentSeq.seqResourcePageOrPdfPage]?.run {
                // Passing seqList.size gives the comment an index just past the last question.
                addSeqView(commentSeq, homeworkDetailBean.seqList.size)

                try {
                    dotView.backgroundBitmap?.run {

                        // Pads the crop by 2 px on each side, clamped at 0; the width and height
                        // below add the 4 px back.
                        val startX = (commentSeq.xPos.toFloatOrZero() * mScale).toInt().let {if(it - 2 < 0) 0 else it - 2}
                        val startY = (commentSeq.yPos.toFloatOrZero() * mScale).toInt().let {if(it - 2 < 0) 0 else it - 2}

                        val newWidth = ((commentSeq.width.toFloatOrZero() * mScale).toInt() + 4).let {
                            // Clamps so the crop stays inside the bitmap. For example, startX 98
                            // on a width of 100 gives 2.
                            if(startX + it < this.width){
                                it
                            }else{
                                this.width - startX
                            }
                        }

                        val newHeight = ((commentSeq.height.toFloatOrZero() * mScale).toInt() + 4).let {
                            if(startY + it < this.height){
                                it
                            }else{
                                this.height - startY
                            }
                        }

                        val outputBitmap = Bitmap.createBitmap(this, startX, startY, newWidth, newHeight)

                        // The comment layer is clamped to its own bounds, which may differ from
                        // the background's.
                        dotView.commentBitmap?.run {

                            val newCommentWidth = newWidth.let {
                                if(startX + it < this.width){
                                    it
                                }else{
                                    this.width - startX
                                }
                            }

                            val newCommentHeight = newHeight.let {
                                if(startY + it < this.height){
                                    it
                                }else{
                                    this.height - startY
                                }
                            }
                            val commentMaskBitmap = Bitmap.createBitmap(this, startX, startY, newCommentWidth, newCommentHeight)

                            val canvas = Canvas(outputBitmap)
                            val srcRect = Rect(0, 0, newWidth, newHeight)
                            val dstRect = Rect(0, 0, newWidth, newHeight)
                            val paint = Paint().apply {
                                isAntiAlias = true
                                isFilterBitmap = true
                            }
                            canvas.drawBitmap(commentMaskBitmap, srcRect, dstRect, paint)
                        }

                        dotHeader?.updateTopCommentBitmap(outputBitmap)
                    }
                }catch (e: Exception){

                    e.printStackTrace()
                }
            }
        }
    }

    fun startDrawSomething(){

        // Asks for the page at position 0 to be drawn.
        LiveBus.get().postEvent("homework_detail_loading_page_item", 0)
    }

    /**
     * A position past the last page reports that loading has finished. Otherwise the page at that
     * position draws its strokes from the server.
     */
    fun updateDrawSomething(position:Int){
        // 绘制某一页
        if(position < 0) return
        if(position >= pageList.size){
            LiveBus.get().postEvent("homework_detail_loading_success", true)
        }else{
            val pageView = dotPageViewHashMap[pageList[position]]
            pageView?.startDrawLine4Server()
        }
    }

    fun changeClickItem(seq: Seq){

        dotPageViewHashMap.forEach{

            it.value.changeClickItem(seq)
        }
    }

    /**
     * An empty page name shows every page; otherwise every page except the named one is hidden.
     */
    private fun scrollChangeVisibility(resourcePage: String = ""){

        dotPageViewHashMap.forEach{

            val isHide = if(TextUtils.isEmpty(resourcePage)) false else it.key != resourcePage
            it.value.scrollChangeVisibility(isHide)
        }
    }

    /**
     * pointY is in print units. scale is the part of the page that does not fit, so a point above
     * topAreaHeight or below bottomAreaHeight picks which end of the page to show. For example,
     * with scale 0.2 and a print height of 1000, points under 200 fall in the top area and points
     * over 800 in the bottom area. The middle leaves the choice unchanged.
     */
    fun tryScrollPage(resourcePage: String, pointY: Int){

        val scale = diffHeight.toFloat() / HEIGHT_PAGE
        val topAreaHeight = DotMatrixPenConstant.PAGE_PRINT_HEIGHT * scale
        val bottomAreaHeight = DotMatrixPenConstant.PAGE_PRINT_HEIGHT * (1 - scale)
        val isPrintTopArea = pointY.toFloat() < topAreaHeight
        val isPrintBottomArea = pointY.toFloat() > bottomAreaHeight
        if(currentPage != resourcePage){
            currentPage = resourcePage
            currentBottomArea = isPrintBottomArea
            scrollPage()
        }else{

            // Flips alignment only when the pen crosses into the opposite area, which keeps the
            // view still while writing in the middle.
            if((currentBottomArea && isPrintTopArea) || (!currentBottomArea && isPrintBottomArea)){

                currentBottomArea = !currentBottomArea
                scrollPage()
            }
        }
    }

    private fun scrollPage(){

        // Throws if currentPage was never loaded. Bottom alignment adds diffHeight so that the
        // page's lower edge meets the bottom of the view.
        currentPageY = pageHeightMap[currentPage]!! + (dotHeader?.height ?: 0)
        if (currentBottomArea) {

            currentPageY += (diffHeight)
        }

        scrollTo(currentPageY)

        // Hides the other pages 100 ms after the scroll.
        postDelayed({
            scrollChangeVisibility(currentPage)
        }, 100)
    }


    /**
     * Acts only at zoom 1, where the stored offsets match the layout.
     */
    fun tryScrollToSeqPosition(seq: Seq){

        if(currentZoom != 1f) return
        changeClickItem(seq)
        val finalYPos = getSeqY(seq)
        scrollTo(0, finalYPos)

        postDelayed({
            scrollChangeVisibility()
        }, 100)
    }

    /**
     * Centres the question in the view. It uses the answer frame's position when the question's
     * own y or height is missing. For example, with a header of 200, a page offset of 3090, y 100,
     * height 40, mScale 2 and a view height of 1000, the result is 200 + 3090 + 240 - 500 = 3030.
     */
    private fun getSeqY(seq: Seq): Int {
        val topReportHeight = dotHeader?.height ?: 0
        val isHandwrirtingByAnswerFrame = seq.yPos.isNullOrEmpty()
                || seq.height.isNullOrEmpty()
        val yPos = (if (isHandwrirtingByAnswerFrame) seq.answerFrameYPos.toFloatOrZero() else seq.yPos.toFloatOrZero())
        val height = (if (isHandwrirtingByAnswerFrame) seq.answerFrameHeight.toFloatOrZero() else seq.height.toFloatOrZero())
        val finalYPos = topReportHeight +
                pageHeightMap[seq.seqResourcePageOrPdfPage]!!+
                (yPos * mScale + height * mScale * 0.5).toInt() - this.height / 2

        return finalYPos
    }

    fun showNoDotPage(activity: Activity){
        // 空白页面（无历史也无实时笔迹）显示占位提示
        dotPageViewHashMap.values.forEach { it.showNoDotTip(activity.getString(R.string.tip_dot_no_dot_page)) }
    }

}
