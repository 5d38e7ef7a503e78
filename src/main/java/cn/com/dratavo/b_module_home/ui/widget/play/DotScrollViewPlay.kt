/*
 * Stacks one DotPageViewPlay per homework page in a vertical LinearLayout inside a zoomable
 * container. Pages are keyed by resourcePageOrPdfPage, and each page's top offset is recorded so
 * playback can scroll to it. resetHomeworkDetailInfo builds the pages, and initProgress must
 * supply the point counts before updatePlayTotal can map a play position to a page. At zoom 1
 * only, a scroll listener lets each page show or hide its dot view.
 */
package cn.com.dratavo.b_module_home.ui.widget.play

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.widget.DotZoomLayout
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.HomeworkDetailBean
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.PageBean
import cn.com.dratavo.a_common.dmpen.constant.DotMatrixPenConstant
import cn.com.dratavo.b_module_home.R
import cn.com.dratavo.b_module_home.data.PageLoadResult
import kotlin.math.abs

/**
 * 加入DotPageViewPlay的ZoomLayout
 */
class DotScrollViewPlay(context:Context,attributeSet: AttributeSet?=null,defStyleAttr:Int?=0):DotZoomLayout(context,attributeSet,defStyleAttr!!){
    constructor(context: Context):this(context,null)
    constructor(context: Context,attributeSet: AttributeSet?):this(context,attributeSet,0)

    private var linear4ScrollView = LinearLayout(context)
    private val pageList= ArrayList<String>()
    var dotPageViewHashMap=HashMap<String,DotPageViewPlay>()
    private var mScale = 1f
    private var HEIGHT_PAGE:Int=0//页高
    private var HEIGHT_MARAGE_TOP:Int=0//间隔高度
    //保存页码与距顶端高度的映射
    private var pageHeightMap=HashMap<String,Int>()
    /**
     * Holds the page last scrolled to by tryScrollPage and its offset; an empty value makes the
     * next tryScrollPage call scroll again.
     */
    private var currentPage=""
    private var currentPageY=0

    init {
        linear4ScrollView.apply {
            orientation = LinearLayout.VERTICAL
        }
        addView(linear4ScrollView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        if (Build.VERSION.SDK_INT >= 23) {
            // Registered only on API 23 and above. Scrolling more than a fifth of a page height
            // away from currentPageY forgets the current page, so playback scrolls back to it.
            setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY->
                //如果添加了滚动就将当前的page设为空
                if(!TextUtils.isEmpty(currentPage) && abs(scrollY-currentPageY)>HEIGHT_PAGE/5){
                    //手动滚动，清空当前页
                    currentPage = ""
                }
                if(currentZoom==1f)
                    scrollChangeVisibility()
            }
        }
        // Gives pixels per PDF unit at full screen width; HEIGHT_PAGE is one PDF page in those
        // pixels.
        mScale = context.resources.displayMetrics.widthPixels.toFloat() / DotMatrixPenConstant.PAGE_PDF_WIDTH
        HEIGHT_PAGE=(DotMatrixPenConstant.PAGE_PDF_HEIGHT*mScale).toInt()
        HEIGHT_MARAGE_TOP=context.resources.getDimension(R.dimen.dp_10).toInt()
    }

    private fun addDotPageView(pageBean: PageBean,index:Int,isDotPreModel:Boolean):DotPageViewPlay{
        DotPageViewPlay(context, pageBean = pageBean, index = index, isDotPreModel = isDotPreModel).run {
            linear4ScrollView.addView(this)
            // Top offset is (page height + gap) * index + gap: with height 1500 and gap 30, index
            // 2 gives 1530 * 2 + 30 = 3090.
            pageHeightMap[pageBean.resourcePageOrPdfPage] = (HEIGHT_PAGE+HEIGHT_MARAGE_TOP)*index+HEIGHT_MARAGE_TOP
            return this
        }
    }

    private var playPointNum = 0
    private var pageSizeList= ArrayList<Int>()
    fun clearAllViews(){
        scrollTo(0)
        linear4ScrollView.removeAllViews()
        linear4ScrollView.scrollTo(0, 0)
        pageList.clear()
        dotPageViewHashMap.clear()
        currentPage = ""
    }

    fun resetHomeworkDetailInfo(homeworkDetailBean: HomeworkDetailBean,isDotPreModel: Boolean) {
        scrollTo(0)
        homeworkDetailBean.list.forEachIndexed { index, pageBean ->
            pageList.add(pageBean.resourcePageOrPdfPage)
            // Offsets use the index within this bean's list, so they line up with pageList
            // positions only when pageList started empty.
            dotPageViewHashMap[pageBean.resourcePageOrPdfPage] = addDotPageView(pageBean,index,isDotPreModel)
        }
    }

    fun startDrawLine4Server(index:Int){
        // An index past the last page posts the last-page loading event instead of drawing.
        if(index>=pageList.size){
            LiveBus.get().postEvent(
                "homework_detail_loading_page", PageLoadResult(isLastPage = true)
            )
            return
        }
        dotPageViewHashMap[pageList[index]]?.startDrawLine4Server()
    }

    private fun scrollChangeVisibility(){
        dotPageViewHashMap.forEach { (key, dotPageViewPlay) ->
            dotPageViewPlay.scrollChangeVisibility()
        }
    }

    /**
     * 设置点按滚动页,防止重复点击
     */
    fun tryScrollPage(resourcePage:String){
        if(currentPage==resourcePage) return
        currentPage = resourcePage
        // The non-null assertion throws for a page that was never added.
        currentPageY = pageHeightMap[resourcePage]!!
        pageHeightMap[currentPage]?.let {
            currentPageY=it
            scrollTo(it)
            // Visibility is recomputed 100 ms after the jump, not at once.
            this.postDelayed({
                scrollChangeVisibility()
            },100)
        }

    }

    fun initProgress(pointNum: Int,sizeList:ArrayList<Int>) {
        playPointNum = pointNum
        pageSizeList = sizeList
    }

    fun updatePlayTotal(playTotal:Int,fromUser:Boolean){
        // Zero resets every page, values above playPointNum send -2 to every page, and negative
        // values match no branch and change nothing.
        if(playTotal==0){
            dotPageViewHashMap.forEach { (t, u) ->
                u.updatePlayTotal(0, fromUser = fromUser)
            }
            return
        }else if(playTotal in 1..playPointNum){
            run outter@{
                //找到当前播放所在页的下标及页内点数
                var fIndex=0
                var pageNum=0
                var max=0
                run inner@{
                    // A running total of page sizes locates the playing page. With sizes [10, 20,
                    // 5] and playTotal 25, max 10 fails and max 30 passes, so fIndex is 1 and
                    // pageNum is 25 - 10 = 15. If the sizes sum below playTotal, both stay 0.
                    pageSizeList.forEachIndexed { index, size ->
                        max+=size
                        if(playTotal<=max){
                            fIndex = index
                            pageNum = playTotal-(max-size)
                            // Leaves the inner run block, so the loop ends at the first match.
                            return@inner
                        }
                    }
                }
                //按页更新：所在页之前、所在页、所在页之后
                pageSizeList.forEachIndexed { index, i ->
                    if(index<fIndex){
                        // Earlier pages get -1, the playing page gets its in-page count, and later
                        // pages get 0. pageSizeList must not be longer than pageList, or this
                        // lookup throws.
                        dotPageViewHashMap[pageList[index]]?.updatePlayTotal(-1, fromUser = fromUser)
                    }else if(index==fIndex){
                        dotPageViewHashMap[pageList[index]]?.updatePlayTotal(pageNum, fromUser = fromUser)
                        tryScrollPage(pageList[fIndex])
                    }else{
                        dotPageViewHashMap[pageList[index]]?.updatePlayTotal(0, fromUser = fromUser)
                    }
                }
            }

        }else if(playTotal>playPointNum){
            dotPageViewHashMap.forEach { (t, u) ->
                u.updatePlayTotal(-2, fromUser = fromUser)
            }
        }
    }
}
