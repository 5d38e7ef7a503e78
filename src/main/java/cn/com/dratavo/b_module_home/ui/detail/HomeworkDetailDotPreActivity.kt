/*
 * Shows a student's homework pages and replays the dot-matrix pen strokes stored for them, driven
 * by page identifiers the pen posts on a LiveBus event. Incoming pages are queued in toReqPageList
 * and fetched one at a time. requestNextPage asks the view model for the head of the queue, and
 * the detail observer passes the result to updateContent and updateUI, which start a trajectory
 * download. The loading-success event then calls afterDoneCurrentDetailApi to dequeue and move on.
 * After a load, startDraw4PollDot keeps copying points from DotRepository into the page views, and
 * when reviewType is "1" it matches written points against question frames to log the correction
 * order in CorrectSeqHelper. A name-sticker page wipes the queue, the cached points and that log,
 * and isReq keeps requests from overlapping.
 */
package cn.com.dratavo.b_module_home.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import android.view.View
import android.view.WindowManager

import java.util.concurrent.ConcurrentHashMap

import androidx.lifecycle.Observer

import cn.com.dratavo.a_common.app.config.ENV
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.ext.showEmpty
import cn.com.dratavo.a_common.app.ext.showError
import cn.com.dratavo.a_common.app.ext.showLoading
import cn.com.dratavo.a_common.app.help.CorrectSeqHelper
import cn.com.dratavo.a_common.app.help.NameStickerHelper
import cn.com.dratavo.a_common.app.help.TTSHelper
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.widget.TitleBar
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.HomeworkDetailBean
import cn.com.dratavo.a_common.dmpen.constant.DotMatrixPenConstant
import cn.com.dratavo.a_common.dmpen.utils.DotRepository
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_home.R
import cn.com.dratavo.b_module_home.ui.widget.DotScrollView
import cn.com.dratavo.b_module_home.viewmodel.VMHomeworkDotPre

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.hgj.jetpackmvvm.ext.util.toStringNotNull
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat

class HomeworkDetailDotPreActivity : BaseActivity<VMHomeworkDotPre>(),
    CoroutineScope by MainScope() {

    companion object{
        /**
         * Sets ENV.pagePlayUrl before the activity exists and passes the same page as the "page"
         * extra that initView reads back.
         */
        fun launch(context: Context,page:String){
            ENV.pagePlayUrl = page
            Intent(context,HomeworkDetailDotPreActivity::class.java).also {
                it.putExtra("page", page)
                context.startActivity(it)
            }
        }
    }

    private val titleName = "批阅"
    private lateinit var titleBar: TitleBar

    /**
     * Keeping the screen on lets the replay continue while the pen is used without touching the
     * device. A page starting with "StudentNameSticker" is treated as a student switch, not as a
     * homework page.
     */
    override fun initView(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        titleBar = initTitleBar(titleName)
        titleBar.showLine(true)
        initTtsView()
        initLoadSir(findViewById<DotScrollView>(R.id.dotScrollView))
        // A missing extra becomes the literal text "null" through toString, and that text then
        // enters the queue.
        currentPage = intent.getStringExtra("page").toString()
        ENV.pagePlayUrl = currentPage
        if (currentPage.startsWith("StudentNameSticker")){
            resetStudentUIAndClearAll()
        } else {
            toReqPageList.add(currentPage)
            requestNextPage()
        }
    }

    private lateinit var currentPage:String
    internal var homeworkDetailBean: HomeworkDetailBean? = null
    /**
     * Called only from requestNextPage, so isReq is false on entry. Setting it true blocks further
     * requests until afterDoneCurrentDetailApi or a name-sticker reset clears it. stopDraw ends
     * the previous homework's polling loop, and emptying currentPageList makes the page observer
     * treat every incoming page as not loaded yet.
     */
    private fun reqHomework(reqPage:String){
        currentPage = reqPage
        resetUI()
        stopDraw()
        currentPageList.clear()
        isReq = true
        // needload is false only right after a failed request, so the error page shown then is not
        // covered by a loading view.
        if (needload){
            loadservice.showLoading()
        }
        mViewModel.getHomeworkDetail(CacheUtil.getUser()?.userId.toString(),reqPage, CacheUtil.getConnectMac())
    }

    override fun createObserver() {
        super.createObserver()
        // 透笔接口回调
        pageObserver = Observer { page ->
            if (page.isNullOrEmpty()){
                return@Observer
            }
            ENV.pagePlayUrl = page
            if (page == "StudentNameSticker"){
                // 重置所有本地记录值
                resetStudentUIAndClearAll()
            } else {
                // A page of the homework already on screen only moves currentPage and triggers no
                // request.
                if (currentPageList.contains(page)){
                    currentPage = page
                } else {
                    // Only a repeat of the queue's last entry is dropped. For example, with queue
                    // [A, B], page B leaves the queue unchanged, while page A makes it [A, B, A].
                    if (toReqPageList.size == 0 || toReqPageList[toReqPageList.size-1] != page){
                        toReqPageList.add(page)
                    }
                    // While a request is in flight requestNextPage does nothing, so the page waits
                    // in the queue.
                    requestNextPage()
                }
            }
        }
        // observeForever ignores the lifecycle, so pen pages still arrive while the activity is
        // stopped. onDestroy removes this exact instance, which is why it is kept in a field.
        LiveBus.get().subscribe("homework_dot_resource_page", String::class.java)
            .observeForever(pageObserver)
        mViewModel.homeworkDetailLiveData.observe(this, Observer{resultState->
            if (resultState.isSuccess && resultState.data != null){
                needload = true
                updateContent(resultState.data!!)
            } else {
                needload = false
                if (resultState.errorMsg.isNotEmpty()){
                    loadservice.showEmpty(resultState.errorMsg)
                } else {
                    loadservice.showEmpty(getString(R.string.tip_request_homework_fail))
                }
                // A failure goes through the same completion path as a success, so the head is
                // dropped and the next queued page is fetched.
                afterDoneCurrentDetailApi(false,"作业接口--请求失败")
            }
        })
        mViewModel.ttsLiveData.observe(this, Observer{
            if (!TextUtils.isEmpty(it)){
                needload = true
                // Text from the view model is shown on the empty page and also spoken aloud.
                loadservice.showEmpty(it,R.mipmap.loading_name_sticker)
                TTSHelper.INSTANCE.speakText(it)
            }
        })
        // Drawing starts only once the trajectory download reports true; a failed download only
        // shows an error page.
        mViewModel.trajectoryDownloadLiveData.observe(this, Observer{
            if (it == true){
                // 轨迹下载完成,界面更新
                findViewById<DotScrollView>(R.id.dotScrollView).startDrawSomething()
            } else { // 轨迹下载失败
                loadservice.showError(getString(R.string.tip_dot_download_trajectory_fail))
            }
        })
        LiveBus.get().subscribe("homework_detail_loading_page_item", Int::class.java).observe(this, Observer{pageIndex->
            findViewById<DotScrollView>(R.id.dotScrollView).updateDrawSomething(pageIndex)
        })
        // When isReq is false no request is pending, for example after a name-sticker reset, so
        // the tap prompt is shown. Otherwise the current request is completed.
        LiveBus.get().subscribe("homework_detail_loading_success", Boolean::class.java).observe(this, Observer{path->
            loadservice.showSuccess()
            if (!isReq){
                loadservice.showEmpty("请点击作业进行批改",R.mipmap.loading_name_sticker)
            } else {
                afterDoneCurrentDetailApi(true)
            }
        })
    }

    /**
     * True from reqHomework until that request completes or fails, or until a name-sticker reset.
     */
    internal var isReq = false
    private lateinit var pageObserver: Observer<String>

    /**
     * Resource pages of the homework on screen, rebuilt from each detail response; used to tell
     * loaded pages from pages that need a request.
     */
    internal val currentPageList = mutableListOf<String>()
    /**
     * First-in, first-out queue of pages still to fetch; while isReq is true, its head is the page
     * being requested.
     */
    internal val toReqPageList = mutableListOf<String>()
    /**
     * The polling loop tests this for null on every pass, so stopDraw ends it both by cancelling
     * it and by clearing the reference.
     */
    internal var drawJob:Job? = null
    private var needload = true
    /**
     * Set from reviewType == "1" in updateUI; only then are written points matched against
     * question frames.
     */
    internal var isDuoJuanYiMa = true

    /**
     * Requests only the head of the queue and leaves it there. isReq stays true until the load
     * finishes or a name-sticker reset clears it, so later pages wait until then.
     */
    internal fun requestNextPage(){
        if (!isReq){
            if (toReqPageList.isNotEmpty()){
                reqHomework(toReqPageList[0])
            }
        }
    }

    /**
     * Once a name sticker has been read, resetUI stops restoring the default title, so the
     * student's name stays shown.
     */
    private var formNameSticker = false
    /**
     * For each resource page, how many points the polling loop has already matched. It is a
     * concurrent map because the IO loop writes it while the main thread clears it.
     */
    private val checkedPointCount = ConcurrentHashMap<String, Int>()

    private fun resetUI(){
        if (!formNameSticker){
            titleBar.setTitle(titleName)
        }
        findViewById<DotScrollView>(R.id.dotScrollView).clearAllViews()
    }

    /**
     * A tap flips the stored speech setting in CacheUtil and swaps the icon to match; the last
     * line sets the starting icon from the stored value.
     */
    private fun initTtsView(){
        findViewById<ImageView>(R.id.iv_tts_status).setOnClickListenerNoRepeat {
            val status = !CacheUtil.getTTSStatus()
            CacheUtil.saveTTSStatus(status)
            findViewById<ImageView>(R.id.iv_tts_status).setImageResource(if(status) R.mipmap.icon_tts_open else R.mipmap.icon_tts_close)
        }
        findViewById<ImageView>(R.id.iv_tts_status).setImageResource(if(CacheUtil.getTTSStatus()) R.mipmap.icon_tts_open else R.mipmap.icon_tts_close)
    }

    /**
     * Clears the points cached for every queued page, the queue itself, the loaded homework and
     * the correction log, so the previous student's strokes are neither drawn nor matched for the
     * next one. isReq is cleared even if a request is still pending.
     */
    private fun resetStudentUIAndClearAll(){
        toReqPageList.forEach {
            DotRepository.INSTANCE.clear(it)
        }
        toReqPageList.clear()
        currentPage = ""
        checkedPointCount.clear()
        homeworkDetailBean = null
        currentPageList.clear()
        needload = true
        isReq = false
        formNameSticker = true
        val currentNameSticker = NameStickerHelper.INSTANCE.currentNameSticker
        val content = currentNameSticker?.userName.toStringNotNull()
        titleBar.setTitle(content)
        // 播放电子铭牌名称
        TTSHelper.INSTANCE.speakText("识别到 $content")
        loadservice.showEmpty("请点击作业进行批改",R.mipmap.loading_name_sticker)
        CorrectSeqHelper.INSTANCE.correctSeqList.clear()
        // Message 2 hides the repeated-question tip at once.
        delayedHandler.sendEmptyMessage(2)
    }

    /**
     * currentPageList is rebuilt before the empty check, so even an empty response replaces the
     * previous homework's pages.
     */
    private fun updateContent(homeworkDetailBean: HomeworkDetailBean){
        this.homeworkDetailBean = homeworkDetailBean
        currentPageList.clear()
        homeworkDetailBean.list.forEach {
            currentPageList.add(it.getResourcePage())
        }
        if (homeworkDetailBean.list.isEmpty()){
            loadservice.showEmpty()
            afterDoneCurrentDetailApi(false,"作业接口--页面list为空")
            return
        }
        updateUI(homeworkDetailBean)
    }

    private fun updateUI(homeworkDetailBean: HomeworkDetailBean){
        titleBar.setTitle(homeworkDetailBean.studentName)
        // Page size comes from the first page only; the list is non-empty here because
        // updateContent returns early otherwise.
        DotMatrixPenConstant.setPageSize(homeworkDetailBean.list[0])

        findViewById<DotScrollView>(R.id.dotScrollView).clearAllViews()
        findViewById<DotScrollView>(R.id.dotScrollView).resetHomeworkDetailInfo(homeworkDetailBean,true)
        findViewById<DotScrollView>(R.id.dotScrollView).updateSeqListView(homeworkDetailBean)
        findViewById<DotScrollView>(R.id.dotScrollView).updateTeacherComment(homeworkDetailBean)
        isDuoJuanYiMa = homeworkDetailBean.reviewType == "1"
        if (isDuoJuanYiMa){
            // Select-area frames are initialised with the print-to-PDF width ratio before the
            // polling loop tests points against them.
            val scale = DotMatrixPenConstant.PAGE_PRINT_WIDTH / DotMatrixPenConstant.PAGE_PDF_WIDTH
            homeworkDetailBean.seqList.forEach {
                it.selectAreaList?.forEach {selectAreaBean ->
                    selectAreaBean.initSeqFrameParams(scale)
                }
            }
            // The correction log and the matched counts carry over only while the test id stays
            // the same. A different test, or any homework of another review type, starts both
            // over.
            if (homeworkDetailBean.testId != CorrectSeqHelper.INSTANCE.correctTestId){
                CorrectSeqHelper.INSTANCE.correctSeqList.clear()
                checkedPointCount.clear()
            }
        } else {
            CorrectSeqHelper.INSTANCE.correctSeqList.clear()
            checkedPointCount.clear()
        }
        // The id is stored after the comparison, so the next updateUI compares against this
        // homework.
        CorrectSeqHelper.INSTANCE.correctTestId = homeworkDetailBean.testId.toStringNotNull()
        delayedHandler.sendEmptyMessage(2)
        mViewModel.downLoadTrajectory(homeworkDetailBean)
    }

    /**
     * Both branches clear isReq before requestNextPage; without that the queue would stall. On
     * success the head and every page of the loaded homework leave the queue, so [A, B, C] with a
     * homework holding A and C becomes [B], and B is requested next. On failure only the head is
     * removed and its cached points are discarded.
     */
    private fun afterDoneCurrentDetailApi(status:Boolean,errorMsg:String=""){
        if (status) {
            isReq = false
            if (toReqPageList.isNotEmpty()) {
                toReqPageList.removeAt(0)
            }
            toReqPageList.removeAll(currentPageList)
            // If pages remain, requestNextPage reaches reqHomework at once, and its stopDraw
            // cancels this new loop again.
            startDraw4PollDot()
            requestNextPage()
        } else {
            DotRepository.INSTANCE.clear(currentPage)
            isReq = false
            // 获取当前页面失败,移除待请求队列首页,继续请求
            if (toReqPageList.isNotEmpty()) {
                toReqPageList.removeAt(0)
            }
            requestNextPage()
        }
    }
    /**
     * MainScope's dispatcher posts the coroutine body, so drawJob is assigned before the loop
     * first checks it. Each pass, on the IO dispatcher, re-reads every page view's points, and
     * view calls switch back to the main thread. Any exception, including cancellation from
     * stopDraw, reaches onFailure, which calls stopDraw.
     */
    private fun startDraw4PollDot(){
        DotRepository.INSTANCE.printMapSize()
        //获取当前阅读界面的resourcePage与数据的映射
        drawJob = launch {
            runCatching {
                withContext(Dispatchers.IO){
                    while (drawJob!=null && isActive){
                        var pointCount = 0
                        // Each map key is used both to read points from DotRepository and as the
                        // key into checkedPointCount.
                        findViewById<DotScrollView>(R.id.dotScrollView).dotPageViewHashMap.entries.forEach {entry->
                            val pointList = DotRepository.INSTANCE.getPointList(entry.key)
                            if (pointList.size > 0){
                                pointCount+=pointList.size
                                entry.value.setPointList4DotPreModel(pointList)
                                withContext(Dispatchers.Main){
                                    // 回放时自动触发跟随滚动
                                    findViewById<DotScrollView>(R.id.dotScrollView)?.tryScrollPage(pointList[0].resourcePage,pointList[0].y)
                                }
                                if (isDuoJuanYiMa){
                                    runCatching {
                                        val checked = checkedPointCount[entry.key] ?: 0
                                        checkedPointCount[entry.key] = pointList.size
                                        // Only points added since the last pass are matched. With
                                        // 5 already checked and 8 stored, 5 are dropped and 3 are
                                        // tested. If the list shrinks below the stored count, for
                                        // example 3 against 5, all 3 are tested again.
                                        pointList.drop(if (checked > pointList.size) 0 else checked).forEach perPoint@{point->
                                            if (point.cmd == 2){
                                                // 写点
                                                homeworkDetailBean?.seqList?.forEach seqParent@{ seqParent->
                                                    seqParent.selectAreaList?.forEach seqChild@ {seqChild->
                                                        if (seqChild.inSeqFrame(point)){
                                                            withContext(Dispatchers.Main){
                                                                // addCorrectLog touches views and the shared
                                                                // correction list, so it runs on the main thread.
                                                                addCorrectLog(seqParent.seqUniqueKey)
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                        // When a whole pass finds no points on any page, the blank-page
                        // placeholder is shown; this is checked again on every pass.
                        if (pointCount == 0){
                            // 空白页面需显示占位图
                            withContext(Dispatchers.Main){
                                findViewById<DotScrollView>(R.id.dotScrollView).showNoDotPage(this@HomeworkDetailDotPreActivity)
                            }
                        }
                    }
                }
            }.onFailure {
                stopDraw()
            }
        }
    }

    private fun stopDraw(){
        drawJob?.cancel()
        drawJob = null
    }

    /**
     * Besides removing the forever observer, this asks other screens to refresh homework details
     * and drops the cached points of every page, not only the queued ones.
     */
    override fun onDestroy() {
        super.onDestroy()
        LiveBus.get().subscribe("homework_dot_resource_page", String::class.java)
            .removeObserver(pageObserver)
        LiveBus.get().postEvent("homework_refresh_homework_detail",true)
        ENV.pagePlayUrl = null
        stopDraw()
        DotRepository.INSTANCE.clear()
        removeHandler()
    }

    /**
     * Clears pagePlayUrl as soon as finishing starts, before onDestroy runs.
     */
    override fun finish() {
        super.finish()
        ENV.pagePlayUrl = null
    }

    private var mHandler: Handler? = null
    /**
     * Created lazily on the main looper. Both message codes hide tv_tips: 1 is the delayed hide
     * after a repeated question, and 2 is the immediate hide on a reset or a new homework.
     */
    private val delayedHandler: Handler
        get() {
            if (mHandler == null){
                mHandler = object : Handler(Looper.getMainLooper()){
                    override fun handleMessage(msg: Message) {
                        super.handleMessage(msg)
                        when (msg.what){
                            1,2->{
                                if(findViewById<TextView>(R.id.tv_tips)!=null){
                                    findViewById<TextView>(R.id.tv_tips).visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }
            return mHandler as Handler
        }

    /**
     * Only pending message 1 is removed before the reference is dropped; a later use of
     * delayedHandler would create a new handler.
     */
    private fun removeHandler(){
        mHandler?.let {
            it.removeMessages(1)
            mHandler = null
        }
    }

    /**
     * Appends each question key the pen enters and ignores a repeat of the last key. Returning to
     * an earlier question shows and speaks the tv_tips text, and the tip is hidden 5 seconds after
     * the latest return. For example, with log [a, b], key a shows the tip and gives [a, b, a],
     * and another a is ignored.
     */
    internal fun addCorrectLog(seqValue: String){

        if (CorrectSeqHelper.INSTANCE.correctSeqList.isNotEmpty() && CorrectSeqHelper.INSTANCE.correctSeqList.last() == seqValue){
            return
        } else {
            if (CorrectSeqHelper.INSTANCE.correctSeqList.contains(seqValue)){
                if(findViewById<TextView>(R.id.tv_tips)!=null){
                    findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                    TTSHelper.INSTANCE.speakText(findViewById<TextView>(R.id.tv_tips).text.toString())
                }
                delayedHandler.removeMessages(1)
                delayedHandler.sendEmptyMessageDelayed(1,5_000)
            }
        }
        CorrectSeqHelper.INSTANCE.correctSeqList.add(seqValue)

    }

    override fun layoutId(): Int = R.layout.fragment_homework_detail_dot_pre
}
