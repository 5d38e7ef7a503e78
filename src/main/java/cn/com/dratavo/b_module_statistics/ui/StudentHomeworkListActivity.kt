/*
 * Lists one student's homework page by page and opens a homework's detail on tap. The student,
 * class and lesson ids come from an H5JsonBean passed in the intent. onRefresh clears the list and
 * requests page 1, onLoadMore asks for the next page, and the observer on homeworkListData appends
 * results and sets the adapter's load-more state. pageIndex and pageCount are shared by all three
 * and updated from each successful response.
 */
package cn.com.dratavo.b_module_statistics.ui

import android.os.Bundle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.com.dratavo.a_common.app.util.ToastUtil
import cn.com.dratavo.a_common.app.widget.recyclerview.CustomLoadMoreViewSmall
import cn.com.dratavo.a_common.data.model.bean.H5JsonBean
import cn.com.dratavo.a_common.data.model.bean.HomeworkList
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_statistics.R
import cn.com.dratavo.b_module_statistics.adapter.StudentHomeworkAdapter
import cn.com.dratavo.b_module_statistics.viewmodel.VMStatistics
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import kotlinx.android.synthetic.main.fragment_student_homework_list.*
import me.hgj.jetpackmvvm.network.NetworkUtil

/**
 * 全部作业
 */
class StudentHomeworkListActivity : BaseActivity<VMStatistics>(), SwipeRefreshLayout.OnRefreshListener,
    OnLoadMoreListener {

    override fun layoutId(): Int = R.layout.fragment_student_homework_list

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar("全部作业")

        // The launching intent must carry a "studentBean" extra; without it the non-null cast
        // throws.
        studentBean = intent?.getSerializableExtra("studentBean") as H5JsonBean
        noteId = studentBean.noteId
        // setUi must run before onClick, which attaches its listener to the adapter that setUi
        // creates.
        setUi()
        onClick()
    }

    var studentBean: H5JsonBean = H5JsonBean()
    var noteId: String = ""
    private fun setUi() {
        swipeRefresh.setOnRefreshListener(this)
        totalHomeworkAdapter = StudentHomeworkAdapter(R.layout.item_homework_list, homeworkList)
        totalHomeworkAdapter?.loadMoreModule?.let {
            it.setOnLoadMoreListener(this)
            it.loadMoreView = CustomLoadMoreViewSmall()
        }
        recycler_view.adapter = totalHomeworkAdapter
        // Starts the first request, for page 1.
        onRefresh()
    }

    private fun onClick() {
        // The position indexes homeworkList directly, which is why every change to that list is
        // followed by notifyDataSetChanged.
        totalHomeworkAdapter?.setOnItemClickListener { _, _, i ->
            val bundle = Bundle()
            bundle.putString("classId", studentBean.classId)
            bundle.putString("testId", homeworkList[i].homeworkId)
            bundle.putString("courseId", homeworkList[i].courseId)
            bundle.putString("homeworkName", homeworkList[i].name)
            ARouter.getInstance().build("/homework/HomeworkDetailActivity").with(bundle).navigation()
        }
    }

    private fun requestHomeworkList() {
        mViewModel.getHomeworkList(
            pageIndex,
            pageSize,
            studentBean.classId,
            studentBean.lessonId,
            noteId,
            studentBean.userId
        )
    }

    override fun createObserver() {
        super.createObserver()
        // Each response ends the pull-to-refresh spinner and re-enables swiping, which onLoadMore
        // turns off while a page loads.
        mViewModel.homeworkListData.observe(mActivity) { resultState ->

            swipeRefresh.isRefreshing = false
            swipeRefresh.isEnabled = true
            // A failed page goes back, and its footer offers a retry.
            if (!resultState.isSuccess) {
                if (pageIndex > 1) pageIndex -= 1
                totalHomeworkAdapter?.loadMoreModule?.loadMoreFail()
                return@observe
            }
            // An empty result appends nothing, so after a refresh the list stays empty and the
            // load-more state is not touched.
            if (resultState.result.recordCount > 0) {
                pageIndex = resultState.result.pageIndex
                pageCount = resultState.result.pageCount
                homeworkList.addAll(resultState.result.data)
                totalHomeworkAdapter?.notifyDataSetChanged()
                totalHomeworkAdapter?.loadMoreModule?.isEnableLoadMore = true
                // Page 1 leaves the load-more footer alone; later pages finish or end it. With
                // pageCount 3, the response for page 3 gives 3 < 3 false, so loadMoreEnd stops
                // further requests.
                if (pageIndex != 1) {
                    swipeRefresh.isEnabled = true
                    if (pageIndex < resultState.result.pageCount) {
                        totalHomeworkAdapter?.loadMoreModule?.loadMoreComplete()
                    } else {
                        swipeRefresh.isEnabled = true
                        totalHomeworkAdapter?.loadMoreModule?.loadMoreEnd()
                    }
                }
            }
        }
    }


    var totalHomeworkAdapter: StudentHomeworkAdapter? = null
    var homeworkList: ArrayList<HomeworkList> = arrayListOf()
    var pageIndex: Int = 1
    var pageCount: Int = 0
    var pageSize: Int = 20

    override fun onRefresh() {
        //判断是否有网络，有网络的时候才执行下拉刷新
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            ToastUtil.showShort(getString(R.string.tip_net_error))
            swipeRefresh.isRefreshing = false
            return
        }
        swipeRefresh.isRefreshing = true
        homeworkList.clear() //清空列表
        totalHomeworkAdapter?.notifyDataSetChanged()
        pageIndex = 1
        requestHomeworkList()
    }

    override fun onLoadMore() {
        // A load-more triggered while a refresh is running is ignored, so the two never work on
        // the same pageIndex at once.
        if (swipeRefresh.isRefreshing) return
        totalHomeworkAdapter?.notifyDataSetChanged()
        swipeRefresh.isEnabled = false
        // pageIndex is advanced before the request and rolled back in the observer if it fails;
        // for example, pageCount 3 and pageIndex 1 requests page 2.
        if (pageCount > pageIndex) {
            pageIndex++
            mViewModel.getHomeworkList(
                pageIndex,
                pageSize,
                studentBean.classId,
                studentBean.lessonId,
                studentBean.noteId,
                studentBean.userId
            )
        } else {
            swipeRefresh.isEnabled = true
            totalHomeworkAdapter?.loadMoreModule?.loadMoreEnd()
        }
    }
}
