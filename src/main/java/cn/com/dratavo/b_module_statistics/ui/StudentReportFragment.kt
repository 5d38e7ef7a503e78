/*
 * Lists report rows for a class's students and opens StudentReportDetailActivity for the tapped
 * row. getData asks VMStatistics.getUserList for the data. The userListData observer then copies a
 * successful result into studentReportList, the same list the adapter holds, and notifies the
 * adapter. mClassId and noteId come from "homework_top_class" events on LiveBus, and each event
 * starts a new request, as pull-to-refresh does.
 */
package cn.com.dratavo.b_module_statistics.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.ext.showEmpty
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.widget.recyclerview.CustomLoadMoreViewSmall
import cn.com.dratavo.a_common.data.model.bean.ClassListBean
import cn.com.dratavo.a_common.data.model.bean.StudentReportList
import cn.com.dratavo.a_common.ui.base.BaseFragment
import cn.com.dratavo.b_module_statistics.R
import cn.com.dratavo.b_module_statistics.adapter.StudentReportAdapter
import cn.com.dratavo.b_module_statistics.viewmodel.VMStatistics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import me.hgj.jetpackmvvm.ext.util.toStringNotNull

class StudentReportFragment : BaseFragment<VMStatistics>(), CoroutineScope by MainScope() {

    /**
     * Built in initView over studentReportList itself, so changes to that list appear after
     * notifyDataSetChanged.
     */
    var studentReportAdapter: StudentReportAdapter? = null

    /**
     * Empty until the first homework_top_class event arrives.
     */
    var mClassId: String = ""
    var lessonId: String = ""
    var noteId: String = ""

    var studentReportList = arrayListOf<StudentReportList>()

    override fun layoutId(): Int {
        return R.layout.fragment_student_report
    }

    override fun initView(savedInstanceState: Bundle?) {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)!!
            .setOnRefreshListener {
                getData()
            }
        studentReportAdapter = StudentReportAdapter(R.layout.item_student_report, studentReportList)
        val adapter = studentReportAdapter!!
        // The whole list comes in one request, so a load-more request just ends loading at once.
        adapter.loadMoreModule.setOnLoadMoreListener {
            studentReportAdapter?.loadMoreModule?.loadMoreEnd()
        }
        adapter.loadMoreModule.loadMoreView = CustomLoadMoreViewSmall()
        // Sends the whole list and the tapped index, so the detail screen can page through the
        // same list.
        adapter.setOnItemClickListener { _, _, i ->
            startActivity(
                Intent(mActivity, StudentReportDetailActivity::class.java)
                    .putExtra("data", studentReportList)
                    .putExtra("position", i)
            )
        }
        view?.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = adapter
        initLoadSir(view?.findViewById<RecyclerView>(R.id.recycler_view)!!)
        getData()
    }

    override fun createObserver() {
        // The refresh spinner stops for every result; only a successful result then changes the
        // views.
        mViewModel.userListData.observe(viewLifecycleOwner) { state ->
            view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)!!.apply {
                if (this.isRefreshing)
                    this.isRefreshing = false
            }
            //请求成功
            if (state.isSuccess) {
                // An empty result shows the empty state and hides the list, leaving the old rows
                // in studentReportList.
                if (state.result.isEmpty()) {
                    loadservice.showEmpty()
                    view?.findViewById<RecyclerView>(R.id.recycler_view)!!.visibility = View.GONE
                } else {
                    loadservice.showSuccess()
                    view?.findViewById<RecyclerView>(R.id.recycler_view)!!.visibility =
                        View.VISIBLE
                    // Clearing and then adding keeps the same list instance the adapter was built
                    // with.
                    studentReportList.clear()
                    studentReportList.addAll(state.result)
                    studentReportAdapter?.notifyDataSetChanged()
                }
            }
        }
        LiveBus.get()
            .subscribe("homework_top_class", ClassListBean::class.java)
            .observe(this, Observer {
                // Each class event replaces the class and note ids, then reloads with them.
                mClassId = it.classId
                noteId = it.noteId
                getData()
            })
    }

    private fun getData() {
        // Returns early only when both the cached lessonId string and mClassId are empty; if the
        // user or lessonId is null, the block below skips the request too.
        if (CacheUtil.getUser()?.lessonId.toStringNotNull() == "" && mClassId == "") return
        CacheUtil.getUser()?.lessonId?.apply {
            mViewModel.getUserList(mClassId, this, noteId)
        }
    }
}
