/*
 * Shows one student's homework detail and lets the teacher step through a list of students.
 * initView reads the student list and starting index from the intent and calls reqHomework4Index,
 * which clears the loaded bean, disables the previous/next buttons and asks the view model for
 * that student's detail. A successful result stores the bean, sets the page size, resets the
 * scroll view and downloads trajectories, and a successful download starts drawing. LiveBus events
 * observed here then report page progress and completion, which fill in the top view, the sequence
 * list and the teacher comment. Other events handle sequence clicks and edits, and onDestroy posts
 * whether the homework list needs refreshing.
 */
package cn.com.dratavo.b_module_home.ui.detail

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import cn.com.dratavo.a_common.app.config.SettingConfig
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.ext.showEmpty
import cn.com.dratavo.a_common.app.ext.showError
import cn.com.dratavo.a_common.app.ext.showLoading
import cn.com.dratavo.a_common.app.widget.TitleBar
import cn.com.dratavo.a_common.data.model.bean.StudentInfo
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.HomeworkDetailBean
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.Seq
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.UserListAndIndex
import cn.com.dratavo.a_common.dmpen.constant.DotMatrixPenConstant
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_home.R
import cn.com.dratavo.b_module_home.ui.widget.BottomSeqDialog
import cn.com.dratavo.b_module_home.viewmodel.VMHomeworkDetail

import kotlinx.android.synthetic.main.fragment_homework_detail.*
import kotlinx.android.synthetic.main.view_dot_switch_btn.tv_check

import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat
import me.alnerix.imaging.ImageEditHelper
import me.alnerix.imaging.ImageEditListener
import me.alnerix.imaging.ImageEditWrapper

class HomeworkDetailActivity : BaseActivity<VMHomeworkDetail>() {
    /**
     * Filled from the intent in initView and indexed by userIndex for the title, the requests and
     * the dialog arguments.
     */
    lateinit var userList: ArrayList<StudentInfo>
    /**
     * Position in userList of the student shown now; the previous/next buttons take their target
     * from it as userIndex minus or plus one.
     */
    private var userIndex = 0
    /**
     * Becomes true after a comment image edit, a grade or comment change, or a sequence change,
     * and is posted on the LiveBus in onDestroy.
     */
    var needReferHomeworkList = false

    /**
     * Null from the start of each request until updateContent stores a result, so the play, check
     * and comment handlers skip or guard it meanwhile.
     */
    private var homeworkDetailBean : HomeworkDetailBean? = null

    /**
     * Holds the one sequence dialog that is open; showPop dismisses it before making another.
     */
    private var bottomDialog: BottomSeqDialog? = null

    override fun layoutId(): Int {
        return R.layout.fragment_homework_detail
    }

    private lateinit var titleBar: TitleBar

    override fun initView(savedInstanceState: Bundle?) {
        // The title is replaced with the student's name on every request.
        titleBar = initTitleBar("作业详情")
        titleBar.showLine(true)
        // Loading, empty and error states from loadservice are shown over dotScrollView.
        initLoadSir(dotScrollView)
        // The cast needs the intent to carry a UserListAndIndex under this key, as launch puts it
        // there.
        val userListAndIndex = intent.getSerializableExtra("userListAndIndex") as UserListAndIndex
        userList = userListAndIndex.userList
        reqHomework4Index(userListAndIndex.userIndex)

        tv_play.setOnClickListenerNoRepeat {
            if (null != homeworkDetailBean) {
                HomeworkDetailPlayActivity.launch(mActivity, homeworkDetailBean!!)

            }
        }

        // The check button is hidden but keeps its listener.
        tv_check.visibility = View.INVISIBLE
        tv_check.setOnClickListenerNoRepeat {
            if (null != homeworkDetailBean) {
                HomeworkDetailCheckActivity.launch(mActivity, homeworkDetailBean!!)
            }
        }

        // Only pages that have both a background and a comment bitmap are collected, so the three
        // lists stay the same length and aligned by position; with three pages where one has no
        // comment bitmap, each list gets two entries.
        iv_comment_edit.setOnClickListenerNoRepeat {
            val pageList = ArrayList<String>()
            val traceList = ArrayList<Bitmap>()
            val backList = ArrayList<Bitmap>()
            for (mutableEntry in dotScrollView.dotPageViewHashMap) {
                // 背景图
                if (mutableEntry.value.dotView.backgroundBitmap != null && mutableEntry.value.dotView.commentBitmap != null) {
                    backList.add(mutableEntry.value.dotView.backgroundBitmap!!)
                    // 轨迹图
                    traceList.add(mutableEntry.value.dotView.commentBitmap!!)
                    pageList.add(mutableEntry.value.dotView.pageBean.pdfPage)
                }
            }
            val imageEditWrapper = ImageEditWrapper(
                userList[userIndex],
                pageList,
                traceList,
                backList
            )
            // The editor returns one edited bitmap and the index of the page it belongs to.
            ImageEditHelper.getInstance().launch(this,
                imageEditWrapper, object : ImageEditListener {
                    override fun onComplete(bitmap: Bitmap, mainIndex: Int) {
                        needReferHomeworkList = true
                        val dotPageViewHashMap = dotScrollView.dotPageViewHashMap
                        for (entry in dotPageViewHashMap) {
                            // Matches on the dot view's own index, not on the position in the
                            // lists sent to the editor.
                            if (entry.value.dotView.index == mainIndex) {
                                entry.value.dotView.commentBitmap = bitmap
                                entry.value.dotView.invalidate()
                                homeworkDetailBean?.let { dotScrollView.updateTeacherComment(it) }
                            }
                        }
                    }

                    override fun onCancel() {
                    }
                })
        }
    }

    /**
     * The bean is cleared and both buttons are disabled before the request, so no stale data is
     * used and no second switch starts until the result observer enables them again; index must
     * lie within userList.
     */
    fun reqHomework4Index(index: Int) {
        homeworkDetailBean = null
        foot_view.visibility = View.INVISIBLE
        iv_comment_edit.visibility = View.GONE
        tv_play.visibility = View.GONE

        updatePreAndNext(false)
        userIndex = index
        loadservice.showLoading()
        titleBar.setTitle(userList[index].userName)
        // The result arrives in homeworkDetailLiveData, observed in createObserver.
        mViewModel.getHomeworkDetail2(userList[index])
    }

    override fun createObserver() {
        super.createObserver()
        // Every result, success or failure, enables the previous/next buttons again; a failure
        // shows the footer and an empty state with the server message, or a fallback string when
        // that message is empty.
        mViewModel.homeworkDetailLiveData.observe(this, Observer { resultState ->
            updatePreAndNext()
            if (resultState.isSuccess && resultState.data != null) {
                updateContent(resultState.data!!)
            } else {
                showFootView()
                if (resultState.errorMsg.isNotEmpty()) {
                    loadservice.showEmpty(resultState.errorMsg)
                } else {
                    loadservice.showEmpty(getString(R.string.tip_request_homework_fail))
                }
            }
        })

        // Only true starts drawing; false or null shows the footer and the download error.
        mViewModel.trajectoryDownloadLiveData.observe(this, Observer {
            if (it == true) {
                dotScrollView.startDrawSomething()
            } else {
                showFootView()
                loadservice.showError(getString(R.string.tip_dot_download_trajectory_fail))
            }
        })

        // Each page index posted here moves the drawing on to that page.
        LiveBus
            .get()
            .subscribe("homework_detail_loading_page_item", Int::class.java)
            .observe(this, Observer {
                dotScrollView.updateDrawSomething(it)
            })

        // Completion shows the footer, the play button and the content, and fills the views from
        // the bean stored by updateContent.
        LiveBus
            .get()
            .subscribe("homework_detail_loading_success", Boolean::class.java)
            .observe(this, Observer {
                showFootView()
                tv_play.visibility = View.VISIBLE
                loadservice.showSuccess()
                dotScrollView.updateTopView(homeworkDetailBean!!)
                dotScrollView.updateSeqListView(homeworkDetailBean!!)
                dotScrollView.updateTeacherComment(homeworkDetailBean!!)
            })

        LiveBus
            .get()
            .subscribe("homework_detail_click_header_seq", Seq::class.java)
            .observe(this, Observer {
                dotScrollView.tryScrollToSeqPosition(it)
            })

        // A sequence click highlights that item and opens its bottom dialog.
        LiveBus
            .get()
            .subscribe("homework_detail_click_seq", Seq::class.java)
            .observe(this, Observer {
                dotScrollView.changeClickItem(it)
                showPop(it)
            })

        // The grade is taken from applyAnswer and the comment from teacherComments; only the top
        // view is redrawn, with false as its second argument.
        LiveBus.get()
            .subscribe("homework_comment_modify_result", Seq::class.java)
            .observe(this, Observer {
                if (it != null) {
                    needReferHomeworkList = true
                    showToast(R.string.tip_dot_update_appraise_success)
                    if(homeworkDetailBean != null){
                        homeworkDetailBean!!.grade = it.applyAnswer
                        homeworkDetailBean!!.comments = it.teacherComments
                        dotScrollView.updateTopView(homeworkDetailBean!!, false)
                    }
                }
            })

        // A sequence change fetches the student's data again, and the result comes back through
        // homeworkDetailUpdateUIListLiveData.
        LiveBus.get()
            .subscribe("homework_seq_modify_result", Seq::class.java)
            .observe(this, Observer {
                if (it != null) {
                    needReferHomeworkList = true
                    mViewModel.updateUIList(userList[userIndex])
                }
            })

        mViewModel.homeworkDetailUpdateUIListLiveData.observe(mActivity, Observer {
            // Only accuracy, totalScore and seqList are copied into the loaded bean; its other
            // fields are kept.
            if (it.isSuccess && null != homeworkDetailBean && it.data != null) {
                homeworkDetailBean!!.accuracy = it.data!!.accuracy
                homeworkDetailBean!!.totalScore = it.data!!.totalScore
                homeworkDetailBean!!.seqList = it.data!!.seqList
                dotScrollView.updateTopView(homeworkDetailBean!!)
                dotScrollView.updateSeqListView(homeworkDetailBean!!)
                dotScrollView.updateTeacherComment(homeworkDetailBean!!)
            }
        })
    }


    private fun updateContent(homeworkDetailBean: HomeworkDetailBean) {
        // The bean is stored before the emptiness check, so it is set even when the empty state is
        // shown.
        this.homeworkDetailBean = homeworkDetailBean
        if (homeworkDetailBean.list.isNotEmpty()) {
            updateUI(homeworkDetailBean)
        } else {
            loadservice.showEmpty()
        }
    }

    private fun showFootView() {
        foot_view.visibility = View.VISIBLE
        // The comment edit button appears only when SettingConfig.enableTeacherComment() allows
        // it.
        iv_comment_edit.visibility = if (SettingConfig.enableTeacherComment()) View.VISIBLE else View.GONE
    }

    private fun updateUI(homeworkDetailBean: HomeworkDetailBean) {
        // The first page sets the page size; updateContent calls this only when the list is not
        // empty.
        DotMatrixPenConstant.setPageSize(homeworkDetailBean.list[0])
        dotScrollView.clearAllViews()
        dotScrollView.resetHomeworkDetailInfo(homeworkDetailBean, false)
        mViewModel.downLoadTrajectory(homeworkDetailBean)
    }

    /**
     * With enable false both buttons are greyed and disabled; otherwise each is set up for its
     * neighbour index.
     */
    private fun updatePreAndNext(enable: Boolean = true) {
        if (!enable) {
            foot_view.preTv.isEnabled = false
            foot_view.nextTv.isEnabled = false
            foot_view.preTv.setTextColor(
                ContextCompat.getColor(
                    mActivity,
                    R.color.color_38C3A1_50
                )
            )
            foot_view.nextTv.setTextColor(
                ContextCompat.getColor(
                    mActivity,
                    R.color.color_38C3A1_50
                )
            )
            return
        }
        updateSwitchBtn(foot_view.preTv, userIndex - 1, true);
        updateSwitchBtn(foot_view.nextTv, userIndex + 1, false);
    }

    /**
     * The button stays enabled even past either end and a tap shows a toast instead; for userIndex
     * 0 of three students, previous gets -1 and is faded and a tap toasts tip_dot_pre_over, while
     * next gets 1 and a tap loads student 1.
     */
    private fun updateSwitchBtn(tv: TextView, index: Int, isPre: Boolean) {
        val colorRes: Int = if (index in 0..(userList.size - 1)) {
            R.color.color_38C3A1
        } else {
            R.color.color_38C3A1_50
        }
        tv.isEnabled = true
        tv.setTextColor(ContextCompat.getColor(mActivity, colorRes))
        // The listener keeps the index given here, so it must be set again after every switch,
        // which the result observer does.
        tv.setOnClickListenerNoRepeat {
            if (index in 0..(userList.size - 1)) {
                reqHomework4Index(index)
            } else {
                showToast(
                    if (isPre) {
                        R.string.tip_dot_pre_over
                    } else {
                        R.string.tip_dot_next_over
                    }
                )
            }
        }
    }

    private fun showPop(seq: Seq) {
        // Dismissing the open dialog first leaves only one on screen.
        if(null != bottomDialog){
            bottomDialog!!.dismiss()
            bottomDialog = null
        }

        bottomDialog = BottomSeqDialog()
        bottomDialog!!.arguments = Bundle().apply {
            putSerializable("student",userList[userIndex])
            putSerializable("homeworkDetailBean",homeworkDetailBean)
            putSerializable("seq",seq)
        }
        // showNow adds the dialog at once rather than on a later pass.
        bottomDialog!!.showNow(supportFragmentManager,"bottomDialog")
    }

    companion object {
        fun launch(context: Context,userListAndIndex: UserListAndIndex) {
            Intent(context, HomeworkDetailActivity::class.java).apply {
                putExtra("userListAndIndex",userListAndIndex)
            }.run {
                context.startActivity(this)
            }
        }
    }

    override fun onDestroy() {
        // Posted before super.onDestroy so the flag goes out while the activity is still being
        // torn down.
        LiveBus.get().postEvent("homework_refresh_homework_detail", needReferHomeworkList)
        super.onDestroy()
    }
}
