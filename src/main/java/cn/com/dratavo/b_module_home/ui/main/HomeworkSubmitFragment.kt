/*
 * Shows which students have submitted one homework, as a pull-to-refresh list with three counters
 * above it. The homework arrives as an H5JsonBean under the "homework" argument, and its classId
 * and courseId drive every request. onRefresh checks the network and asks VMHomeworkMain to load
 * the data. The result comes back through the studentInfoData observer, which either shows an
 * error or hands off to handleSuccess. handleSuccess fills the counters and refills the
 * studentInfoList that the adapter and the click handler both use.
 */
package cn.com.dratavo.b_module_home.ui.main

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.ext.showEmpty
import cn.com.dratavo.a_common.app.ext.showLoading
import cn.com.dratavo.a_common.app.network.stateCallback.PageListDataUiState
import cn.com.dratavo.a_common.app.util.ToastUtil
import cn.com.dratavo.a_common.data.model.bean.H5JsonBean
import cn.com.dratavo.a_common.data.model.bean.StudentInfo
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.UserListAndIndex
import cn.com.dratavo.a_common.ui.base.BaseFragment
import cn.com.dratavo.b_module_home.R
import cn.com.dratavo.b_module_home.adapter.StudentInfoAdapter
import cn.com.dratavo.b_module_home.ui.detail.HomeworkDetailActivity
import cn.com.dratavo.b_module_home.viewmodel.VMHomeworkMain

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils

import me.hgj.jetpackmvvm.network.NetworkUtil

/**
 * 作业详情-提交tab
 */
class HomeworkSubmitFragment : BaseFragment<VMHomeworkMain>() {

    override fun layoutId() = R.layout.fragment_homework_submit

    private var h5JsonBean: H5JsonBean? = null

    private lateinit var studentInfoAdapter: StudentInfoAdapter

    private val studentInfoList = ArrayList<StudentInfo>()

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            // If the argument is missing, h5JsonBean stays null and the block below is skipped: no
            // adapter, no refresh listener and no request.
            h5JsonBean = it.getSerializable("homework") as H5JsonBean?
        }
        initLoadSir(requireView().findViewById(R.id.swipeRefresh))
        h5JsonBean?.let {
            initStudentInfoAdapter()
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener { onRefresh() }
            // The loading state is replaced when handleSuccess calls showEmpty or showSuccess,
            // or by showSuccess when offline or when the request fails.
            loadservice.showLoading()
            onRefresh()
        }

    }

    private fun initStudentInfoAdapter() {
        // The adapter is built on the fragment's own studentInfoList, so handleSuccess only has to
        // refill that list and notify.
        studentInfoAdapter = StudentInfoAdapter(studentInfoList)
        requireView().findViewById<RecyclerView>(R.id.rv_student).apply {
            // A click passes the tapped position together with the whole current list, so the
            // detail screen can page through all the students.
            studentInfoAdapter.setOnItemClickListener { adapter, view, position ->
                HomeworkDetailActivity.launch(
                    mActivity,
                    UserListAndIndex(position, studentInfoList)
                )
            }
            adapter = studentInfoAdapter
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * 创建liveData观察者
     */
    override fun createObserver() {
        // This observes on the fragment's view lifecycle.
        mViewModel.studentInfoData.observe(viewLifecycleOwner) { resultState ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            // Each result, success or failure, stops the spinner and re-enables pulling, so the
            // user can always retry.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isEnabled = true
            if (resultState.isSuccess) {
                handleSuccess(resultState)
            } else {
                loadservice.showSuccess()
                showToast(resultState.errMessage)
            }
        }
        //接受订阅事件，批改成功之后刷新作业数据
        LiveBus.get().subscribe("homework_refresh_homework_detail", Boolean::class.java).observe(this) {
            if (it){
                onRefresh()
            }
        }
    }

    private fun handleSuccess(resultState: PageListDataUiState<StudentInfo>) {
        var submitPeopleNum = 0
        var yiJiaoPeopleNum = 0
        var yiPiGaoPeopleNum = 0
        var yiGaiZhengPeopleNum = 0
        // On a null or empty list only the empty state is shown; the counters and the list keep
        // whatever they showed before.
        if (resultState.result?.data == null || resultState.result?.data?.isEmpty() == true) {
            loadservice.showEmpty()
            return
        } else {
            loadservice.showSuccess()
            //计算 一共多少人 已交作业、已批改、已改正人数
            for (student in resultState.result?.data!!) {
                submitPeopleNum++
                if (student.correctStatus != "2") {//2代表么有作业
                    yiJiaoPeopleNum++
                }
                if (student.correctStatus == "1"){
                    yiPiGaoPeopleNum++
                }
                // Fixed students are counted for either status value, whatever their correctStatus
                // is.
                if (student.submitModifiedStatus == "1" || student.submitModifiedStatus == "2"){
                    yiGaiZhengPeopleNum++
                }
            }
            //更新学生人数
            requireView().findViewById<TextView>(R.id.tv_submit_num).text = SpanUtils().append(
                yiJiaoPeopleNum.toString()
            ).append("/" + submitPeopleNum)
                .setFontSize(SizeUtils.dp2px(20f))
                .setForegroundColor(Color.parseColor("#99ffffff"))
                .create()
            requireView().findViewById<TextView>(R.id.tv_review_num).text = SpanUtils().append(
                yiPiGaoPeopleNum.toString()
            ).append("/" + yiJiaoPeopleNum)
                .setFontSize(SizeUtils.dp2px(20f))
                .setForegroundColor(Color.parseColor("#99ffffff"))
                .create()
            requireView().findViewById<TextView>(R.id.tv_fix_num).text = SpanUtils().append(
                yiGaiZhengPeopleNum.toString()
            ).append("/" + yiJiaoPeopleNum)
                .setFontSize(SizeUtils.dp2px(20f))
                .setForegroundColor(Color.parseColor("#99ffffff"))
                .create()
            // The list is cleared and refilled in place so the adapter's list reference stays
            // valid.
            studentInfoList.clear()
            studentInfoList.addAll(resultState.result?.data!!)
            studentInfoAdapter.notifyDataSetChanged()
        }
    }

    private fun onRefresh() {
        //刷新作业数据
        val networkAvailable = NetworkUtil.isNetworkAvailable(mActivity)
        // When offline, the method leaves the loading state and stops the spinner but sends no
        // request, so the old data stays on screen.
        if (!networkAvailable) {//网络不可用，停止刷新数据
            ToastUtil.showShort("当前网络不可用，请检查你的网络设置")
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            loadservice.showSuccess()
            return
        }
        h5JsonBean?.let {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = true
            // The result is delivered asynchronously to the studentInfoData observer set up in
            // createObserver.
            mViewModel.homeworkDetailByCourseId(it.classId, it.courseId)
        }
    }

}
