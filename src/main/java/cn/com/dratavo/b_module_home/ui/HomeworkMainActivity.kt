/*
 * Shows one homework assignment's results for a class: a row of summary figures on top and a paged
 * student list below, with a report button that opens the report only when at least one student
 * has submitted. onRefresh fires both the statistics request and page 1 of the student list on the
 * view model, and createObserver receives the results, sending statisticData to fillStatisticData
 * and studentInfoData to handleSuccess. onLoadMore asks for the next page while pageIndex is below
 * pageCount, and swipe refresh is disabled during paging so the two loads do not overlap. After
 * each refresh studentInfoList begins with a header placeholder, which the click handler and
 * getUserList leave out when building the list handed to the detail screen.
 */
package cn.com.dratavo.b_module_home.ui

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.ext.showEmpty
import cn.com.dratavo.a_common.app.network.stateCallback.PageListDataUiState
import cn.com.dratavo.a_common.app.widget.recyclerview.CustomLoadMoreViewSmall
import cn.com.dratavo.a_common.data.model.bean.HomeworkDetailTopBean
import cn.com.dratavo.a_common.data.model.bean.HomeworkStatisticBean
import cn.com.dratavo.a_common.data.model.bean.StudentInfo
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.UserListAndIndex
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_home.R
import cn.com.dratavo.b_module_home.adapter.HomeworkDetailTopAdapter
import cn.com.dratavo.b_module_home.adapter.StudentInfoAdapter
import cn.com.dratavo.b_module_home.ui.detail.HomeworkDetailActivity
import cn.com.dratavo.b_module_home.ui.report.HomeworkReportActivity
import cn.com.dratavo.b_module_home.viewmodel.VMHomeworkMain
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat
import me.hgj.jetpackmvvm.network.NetworkUtil

/**
 * 作业详情
 */
class HomeworkMainActivity : BaseActivity<VMHomeworkMain>(),
    OnLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**最大页数**/
    var pageCount: Int = 0

    /** 学生列表 adapter **/
    private lateinit var studentInfoAdapter: StudentInfoAdapter

    // 作业报告 是否可点击
    var viewReportEnable = false

    // adapter头部数据
    private val topList = ArrayList<HomeworkDetailTopBean>()

    //学生列表数据
    private val studentInfoList = ArrayList<StudentInfo>()

    /**当前页**/
    var pageIndex = 1

    /**页长**/
    private val pageSize = 20

    //班级id
    var classId = ""

    //作业id
    var testId = ""

    //课程id
    var courseId = ""

    //作业标题
    var name = ""
    /**
     * The same layout supplies tv_view_report, swipeRefresh, rv_student and rv_top, which the
     * methods below look up by id each time they need them.
     */
    override fun layoutId(): Int = R.layout.fragment_homework_main_detail

    /**
     * The adapter must be set up before onRefresh runs, because onRefresh calls
     * notifyDataSetChanged on the lateinit studentInfoAdapter.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar(getString(R.string.title_homework_detail))
        //查看作业报告
        findViewById<TextView>(R.id.tv_view_report).setOnClickListenerNoRepeat {
            viewReport()
        }
        //swipeRefresh刷新
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener(this)
        initStudentInfoAdapter()
        initLoadSir(
            findViewById<RecyclerView>(R.id.rv_student),
            getString(R.string.empty_homework_detail)
        )

        if (intent != null) {
            classId = intent.getStringExtra("classId").toString()
            testId = intent.getStringExtra("testId").toString()
            courseId = intent.getStringExtra("courseId").toString()
            name = intent.getStringExtra("name").toString()

            // The generic title set above is replaced by the homework name taken from the intent.
            initTitleBar(name)
            // Starts the first load only after classId, testId and courseId are filled, since both
            // requests use them.
            onRefresh()
        }

    }

    /**
     * viewReportEnable is set by fillStatisticData, so until statistics arrive a tap only shows
     * the toast.
     */
    private fun viewReport() {
        if (viewReportEnable) {
            //查看作业报告
            navActivity(
                HomeworkReportActivity::class.java,
                Bundle().apply {
                    putString("homeworkName", name)
                    putString("testId", testId)
                    putString("courseId", courseId)
                }
            )
        } else {
            ToastUtils.showShort("暂无学生提交作业")
        }
    }

    private fun initStudentInfoAdapter() {
        studentInfoAdapter = StudentInfoAdapter(studentInfoList)
        studentInfoAdapter.loadMoreModule.setOnLoadMoreListener(this)
        studentInfoAdapter.loadMoreModule.loadMoreView = CustomLoadMoreViewSmall()
        findViewById<RecyclerView>(R.id.rv_student).apply {
            layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
            // Adapter positions count the header, so they differ from indexes into the filtered
            // user list.
            studentInfoAdapter.setOnItemClickListener { _, _, position ->
                // 第0项为头部
                if (position != 0) {
                    val userList = getUserList()
                    // Identity comparison finds the tapped object in the filtered list. For
                    // example, with the header at 0 and the item at 1 lacking a userName, tapping
                    // position 3 gives index 1.
                    val index = userList.indexOfFirst { it === studentInfoList[position] }
                    // A tapped student without a userId or userName is absent from the filtered
                    // list, so index is -1 and nothing opens.
                    if (index >= 0) {
                        HomeworkDetailActivity.launch(
                            mActivity,
                            UserListAndIndex(index, userList)
                        )
                    }
                }
            }
            adapter = studentInfoAdapter
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Builds the list passed to the detail screen: it keeps only non-header entries that have both
     * a userId and a userName, in list order.
     */
    private fun getUserList(): ArrayList<StudentInfo> {
        val userList = ArrayList<StudentInfo>()
        studentInfoList.forEach { studentInfo ->
            if (!studentInfo.isHeader && !studentInfo.userId.isNullOrEmpty() && !studentInfo.userName.isNullOrEmpty()) {
                userList.add(studentInfo)
            }
        }
        return userList
    }

    override fun createObserver() {
        mViewModel.statisticData.observe(mActivity, Observer { resultState ->
            if (resultState.isSuccess) {
                resultState.data?.let {
                    fillStatisticData(it)
                }
            } else {
                // A failed statistics request leaves the previous top row and report button state
                // unchanged.
                showToast(resultState.errorMsg)
            }
        })

        mViewModel.studentInfoData.observe(mActivity, Observer { resultState ->
            findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isEnabled = true

            if (resultState.isSuccess) {
                handleSuccess(resultState)
            } else {
                showToast(resultState.errMessage)
                // onLoadMore increments pageIndex before requesting, so a failed page is rolled
                // back. A failed page 2 returns pageIndex to 1 and marks load-more as failed, so
                // the same page is requested again next time. A failed first page only shows the
                // toast.
                if (pageIndex > 1) {
                    pageIndex--
                    studentInfoAdapter.loadMoreModule.loadMoreFail()
                }
            }
        })
        // Other screens can post true on this key to make this screen reload both statistics and
        // the student list.
        LiveBus.get().subscribe("homework_refresh_homework_detail", Boolean::class.java)
            .observe(this, Observer {
                if (it) {
                    onRefresh()
                }
            })
    }

    /**
     * Rebuilds the whole top row on each call. A value of "-1" is shown as "--", and an excellence
     * of "-2" leaves that item out, so the row has five or six entries.
     */
    private fun fillStatisticData(homeworkStatisticBean: HomeworkStatisticBean) {
        //初始化作业报告
        viewReportEnable = homeworkStatisticBean.submitNum > 0
        if (viewReportEnable) {
            findViewById<TextView>(R.id.tv_view_report).alpha = 1f
        } else {
            findViewById<TextView>(R.id.tv_view_report).alpha = 0.3f
        }
        topList.clear()
        topList.add(
            HomeworkDetailTopBean(
                "作业题量",
                homeworkStatisticBean.questionCount
            )
        )
        topList.add(
            HomeworkDetailTopBean(
                "提交率",
                "${homeworkStatisticBean.submitRate}%"
            )
        )
        topList.add(
            HomeworkDetailTopBean(
                "批阅率",
                if (homeworkStatisticBean.checkRate == "-1")
                    "--"
                else
                    "${homeworkStatisticBean.checkRate}%"
            )
        )
        if (homeworkStatisticBean.excellence != "-2") {
            //优秀率为-2时不显示该项
            topList.add(
                HomeworkDetailTopBean(
                    "优秀率",
                    if (homeworkStatisticBean.excellence == "-1")
                        "--"
                    else
                        "${homeworkStatisticBean.excellence}%"
                )
            )
        }

        topList.add(
            HomeworkDetailTopBean(
                "平均正确率",
                if (homeworkStatisticBean.accuracy == "-1")
                    "--"
                else
                    "${homeworkStatisticBean.accuracy}%"
            )
        )
        topList.add(
            HomeworkDetailTopBean(
                "平均用时",
                if (homeworkStatisticBean.averageUseTime != "-1")
                    "${homeworkStatisticBean.averageUseTime}min"
                else
                    "--"
            )
        )
        findViewById<RecyclerView>(R.id.rv_top).apply {
            // A new top adapter is created on every statistics result, wrapping the shared
            // topList.
            adapter = HomeworkDetailTopAdapter(topList)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Pages are appended to studentInfoList, so a refresh must clear the list first or rows would
     * repeat.
     */
    private fun handleSuccess(resultState: PageListDataUiState<StudentInfo>) {
        val pageResp = resultState.result
        val studentList = pageResp?.data
        // A null or empty page shows the empty layout and returns before the paging fields are
        // updated.
        if (pageResp == null || studentList.isNullOrEmpty()) {
            //数据为空时显示空布局
            showEmpty(loadservice)
            return
        }
        //设置数据显示状态
        loadservice.showSuccess()
        studentInfoList.addAll(studentList)
        studentInfoAdapter.notifyDataSetChanged()
        //设置页码
        pageIndex = pageResp.pageIndex
        pageCount = pageResp.pageCount
        if (pageIndex < pageCount) {
            //加载完成
            studentInfoAdapter.loadMoreModule.loadMoreComplete()
        } else {
            // 加载结束
            studentInfoAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onLoadMore() {
        // While a pull-to-refresh is running, a load-more is ignored, because the refresh resets
        // pageIndex and the list.
        if (findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing) {
            return
        }
        studentInfoAdapter.notifyDataSetChanged()
        // Swipe refresh is disabled while a page loads. The studentInfoData observer enables it
        // again on success or failure.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isEnabled = false
        //当前页小于最大页
        if (pageCount > pageIndex) {
            pageIndex++
            mViewModel.homeworkDetailByCourseId(
                classId,
                courseId,
                pageIndex,
                pageSize
            )
        } else {
            // 加载结束
            findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isEnabled = true
            // No pages remain, so load-more is ended without a request.
            studentInfoAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onRefresh() {
        //检查网络
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            // Without a network connection, nothing is cleared, so the current list and figures
            // stay on screen.
            ToastUtils.showShort("当前网络不可用，请检查你的网络设置")
            findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            return
        }
        //手动调用刷新
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = true
        //获取作业统计
        mViewModel.getHomeworkStatistics(classId, testId, courseId)

        // Paging restarts at page 1 with only the header entry in the list; the response then sets
        // pageIndex and pageCount again.
        pageIndex = 1
        studentInfoList.clear()
        // The list always starts with this placeholder header, so real students begin at adapter
        // position 1. The item click handler skips position 0.
        studentInfoList.add(StudentInfo(isHeader = true))
        studentInfoAdapter.notifyDataSetChanged()

        //获取作业详情列表
        mViewModel.homeworkDetailByCourseId(
            classId,
            courseId,
            pageIndex,
            pageSize
        )

    }


}
