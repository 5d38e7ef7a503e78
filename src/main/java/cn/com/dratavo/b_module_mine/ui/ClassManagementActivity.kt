/*
 * Lists the students of a class picked from a title-bar popup, supports pull-to-refresh, and opens
 * a detail screen for a tapped student. The popup asks for class and homework-note lists through
 * its callback, the activity forwards those requests to the view model, and observed results are
 * fed back into the popup. When the popup reports a pick, the activity stores it in currentClass
 * and requests that class's students. onResume repeats the request on every return, and
 * createObserver receives each answer and either shows the empty state or refills the adapter.
 */
package cn.com.dratavo.b_module_mine.ui

import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.com.dratavo.a_common.app.ext.showEmpty
import cn.com.dratavo.a_common.app.network.stateCallback.ListDataUiState
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.util.ToastUtil
import cn.com.dratavo.a_common.app.widget.popup.ClassManagerPopupWindow
import cn.com.dratavo.a_common.data.model.bean.ClassInfo
import cn.com.dratavo.a_common.data.model.bean.ClassListBean
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.adapter.ClassInfoAdapter
import cn.com.dratavo.b_module_mine.viewmodel.VMClassManagement
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat

/**
 * 班级管理模块
 */
class ClassManagementActivity : BaseActivity<VMClassManagement>() {

    /**
     * The adapter is built over this same list, so handleSuccess refills it in place and only has
     * to notify the adapter.
     */
    private var classInfoList = arrayListOf<ClassInfo>()
    private lateinit var classInfoAdapter: ClassInfoAdapter
    private var topClassListPopupWindow: ClassManagerPopupWindow? = null
    /**
     * Replaced whenever the popup reports a selection, and passed whole to the detail screen as
     * the "class" extra.
     */
    var currentClass: ClassListBean = ClassListBean() // 顶部标题栏Popup当前选中的班级

    override fun layoutId(): Int {
        return R.layout.fragment_class_management
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<FrameLayout>(R.id.app_common_back).setOnClickListenerNoRepeat { navUp() }
        findViewById<SwipeRefreshLayout>(R.id.swipe).setOnRefreshListener {
            reqList()
        }
        classInfoAdapter = ClassInfoAdapter(classInfoList)
        val rvStudent = findViewById<RecyclerView>(R.id.rv_student)
        // The tapped student goes through CacheUtil rather than the bundle;
        // ClassManagementDetailActivity reads it back with getClassInfo, while the bundle carries
        // only the selected class.
        classInfoAdapter.setOnItemClickListener { _, _, position ->
            CacheUtil.setClassInfo(classInfoList[position])
            navActivity(ClassManagementDetailActivity::class.java, Bundle().apply {
                putSerializable("class", currentClass)
            })
        }
        rvStudent.adapter = classInfoAdapter
        classInfoAdapter.notifyDataSetChanged()

        // handleSuccess later switches loadservice between empty and success states for the view
        // handed in here.
        this.initLoadSir(findViewById(R.id.rv_student))
        initTitleLayout()
    }

    override fun createObserver() {
        // The spinner is cleared for every result, success or failure, before branching.
        mViewModel.classInfoData.observe(mActivity) { resultState ->
            findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing = false
            if (resultState.isSuccess) {
                handleSuccess(resultState)
            } else {
                showToast(resultState.errMessage)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        reqList()
    }

    private fun reqList() {
        // No request is made until a class is chosen. This also makes the reqList call in onResume
        // send no request on first launch.
        if (TextUtils.isEmpty(currentClass.classId)) {
            findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing = false
            return
        }

        findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing = true
        mViewModel.selectListByClass(currentClass.classId, currentClass.noteId)
    }

    private fun handleSuccess(resultState: ListDataUiState<ClassInfo>) {
        // A null or empty result only switches to the empty state; classInfoList keeps its
        // previous rows.
        if (resultState.result == null || resultState.result!!.isEmpty()) {
            loadservice.showEmpty()
        } else {
            loadservice.showSuccess()
            classInfoList.clear()
            classInfoList.addAll(resultState.result!!)
            classInfoAdapter.notifyDataSetChanged()
        }
    }

    private fun initTitleLayout() {
        findViewById<TextView>(R.id.tv_class_name).setOnClickListenerNoRepeat {
            topClassListPopupWindow?.showPopupWindow(findViewById(R.id.tv_class_name))
        }
        // Built from the application context; if mActivity is null the popup stays null and every
        // later popup call, including the title click, is skipped.
        topClassListPopupWindow =
            mActivity?.applicationContext?.let { it1 ->
                ClassManagerPopupWindow(
                    it1
                )
            }
        // The popup drives loading through this callback, and the answers come back through the
        // observers registered below.
        topClassListPopupWindow?.setCallback(object : ClassManagerPopupWindow.Callback {
            override fun toReqClassList() {
                mViewModel.classList()
            }

            override fun toReqHomeworkNoteList(classId: String) {
                mViewModel.getHomeworkBookList(classId)
            }

            override fun onResult(classListBean: ClassListBean, title: String) {
                findViewById<TextView>(R.id.tv_class_name).text = title
                currentClass = classListBean
                reqList()
            }
        })
        // A failed request and an empty class list both end in the same toast, and the popup is
        // left unchanged.
        mViewModel.classListData.observe(mActivity) {
            if (it.isSuccess && !it.result.isNullOrEmpty()) {
                topClassListPopupWindow?.setClassListResult(it.result!!)
            } else {
                ToastUtil.showShort("请求班级列表失败")
            }
        }
        // Failures are ignored without a message, and the result is passed on without an emptiness
        // check.
        mViewModel.homeworkNoteListData.observe(mActivity) {
            if (it.isSuccess) {
                topClassListPopupWindow?.setHomeworkNoteListResult(it.result)
            }
        }
        // Runs only after the callback and both observers are registered.
        topClassListPopupWindow?.referClassList()
    }
}
