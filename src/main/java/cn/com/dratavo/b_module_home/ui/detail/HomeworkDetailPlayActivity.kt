/*
 * Plays back a student's homework writing. The activity reads the homework bean from its intent,
 * shows a loading state and, after one second, asks the dot view to draw page 0. Each unfinished
 * LiveBus load result adds that page's point count and requests the next page. The finished result
 * hides the loading state and sets up the play bar, whose callback moves the view's playback
 * position.
 */
package cn.com.dratavo.b_module_home.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.constraintlayout.widget.ConstraintLayout

import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.ext.showLoading
import cn.com.dratavo.a_common.app.util.TempLogUtil
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.HomeworkDetailBean
import cn.com.dratavo.a_common.dmpen.constant.DotMatrixPenConstant
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_home.R
import cn.com.dratavo.b_module_home.data.PageLoadResult
import cn.com.dratavo.b_module_home.viewmodel.VMHomeworkDetail
import kotlinx.android.synthetic.main.fragment_homework_detail_play.*

/**
 * 作业详情播放Activity
 */
class HomeworkDetailPlayActivity : BaseActivity<VMHomeworkDetail>() {

    companion object {

        /**
         * The bean travels under the key "homeworkDetailBean", which initView reads back, so the
         * two keys must match.
         */
        fun launch(context: Context, homeworkDetailBean: HomeworkDetailBean) {
            val intent = Intent(context, HomeworkDetailPlayActivity::class.java)
            intent.putExtra("homeworkDetailBean", homeworkDetailBean)
            context.startActivity(intent)
        }
    }

    // Total points over all loaded pages and the play bar's range; pages of 120 and 80 points give
    // 200.
    private var playPointNum: Int = 0
    private var lastTime = 0L
    // Point count of each page, stored at the page's index.
    private val pageSizeList = ArrayList<Int>()
    private var homeworkDetailBean: HomeworkDetailBean? = null

    override fun layoutId() = R.layout.fragment_homework_detail_play

    override fun initView(savedInstanceState: Bundle?) {
        homeworkDetailBean =
            intent.getSerializableExtra("homeworkDetailBean") as HomeworkDetailBean
        initTitleBar(homeworkDetailBean?.studentName)
        initLoadSir(findViewById<ConstraintLayout>(R.id.ll_load))
        getLoadservice().showLoading()
        updateUI(homeworkDetailBean!!)
    }

    override fun createObserver() {
        super.createObserver()
        LiveBus.get().subscribe("homework_detail_loading_page", PageLoadResult::class.java)
            .observe(this@HomeworkDetailPlayActivity) {
                if (null != it) {
                    if (it.loadFinish) {
                        getLoadservice().showSuccess()
                        initPlayAction()
                    } else {
                        playPointNum += it.currentStudentTotal
                        // add(index, value) requires index <= size, so page results must arrive in
                        // order starting at 0.
                        pageSizeList.add(it.currentIndex, it.currentStudentTotal)
                        dotScrollView.startDrawLine4Server(it.currentIndex + 1)
                    }
                }
            }
    }

    private fun updateUI(homeworkDetailBean: HomeworkDetailBean) {
        // The page size comes from the first list entry, so the list must not be empty.
        DotMatrixPenConstant.setPageSize(homeworkDetailBean.list[0])
        dotScrollView.clearAllViews()
        dotScrollView.resetHomeworkDetailInfo(homeworkDetailBean, false)
        dotScrollView.postDelayed(
            {
                dotScrollView.startDrawLine4Server(0)
            },
            1000
        )
    }

    private fun initPlayAction() {
        dotScrollView.initProgress(playPointNum, pageSizeList)
        // One more slot than points lets the bar cover 0 through playPointNum; 200 points give 201
        // positions.
        playActionView.init(playPointNum + 1) { position, isUserChange ->
            val currentTime = System.currentTimeMillis()
            //时间间隔
            if (currentTime - lastTime >= 10 || isUserChange || position >= playPointNum) {
                // An update is accepted only after at least 10 ms, a user move or reaching the
                // end, so seeks and the last position are never dropped.
                lastTime = currentTime
                TempLogUtil.debug("updateProgress--UI--$position")
                dotScrollView.updatePlayTotal(position, isUserChange)
            }
        }
    }
}
