/*
 * Shows a paged homework list for the selected class, with pull-to-refresh and load-more. A sticky
 * LiveBus class event resets the list to page 1 and asks the view model for data. The
 * homeWorkListData observer then merges each page into homeWorkListBean and switches the load
 * state between empty and success. The adapter shows that same list. pageIndex and pageCount are
 * shared by the request methods and the observer. Refresh and load-more keep out of each other
 * through swipeRefresh's refreshing and enabled flags.
 */
package cn.com.dratavo.b_module_home.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.com.ava.dmpenengine.AvaBleManager
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.util.ToastUtil
import cn.com.dratavo.a_common.app.widget.page.loadCallBack.EmptyCallback
import cn.com.dratavo.a_common.app.widget.recyclerview.CustomLoadMoreViewSmall
import cn.com.dratavo.a_common.data.model.bean.ClassListBean
import cn.com.dratavo.a_common.data.model.bean.HomeWorkListBean
import cn.com.dratavo.a_common.ui.base.BaseFragment
import cn.com.dratavo.b_module_home.R
import cn.com.dratavo.b_module_home.adapter.HomeworkListAdapter
import cn.com.dratavo.b_module_home.ui.main.HomeworkTabActivity
import cn.com.dratavo.b_module_home.ui.publish.PublishHomeworkActivity
import cn.com.dratavo.b_module_home.viewmodel.VM_class_list
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.kingja.loadsir.callback.SuccessCallback
import kotlinx.android.synthetic.main.fragment_homework.*
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat
import me.hgj.jetpackmvvm.network.NetworkUtil

class HomeworkFragment : BaseFragment<VM_class_list>(), OnLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener {

    var homeworkListAdapter: HomeworkListAdapter? = null
    var pageCount: Int = 0
    /**
     * The adapter holds this same list instance. It is only changed in place with clear and
     * addAll, each followed by notifyDataSetChanged, so the adapter stays in sync.
     */
    var homeWorkListBean: ArrayList<HomeWorkListBean> = arrayListOf()
    /**
     * Page numbers start at 1. Each response overwrites this value, and a failed load-more rolls
     * it back.
     */
    var pageIndex = 1
    override fun layoutId(): Int = R.layout.fragment_homework

    override fun initView(savedInstanceState: Bundle?) {

        swipeRefresh.setOnRefreshListener(this)
        homeworkListAdapter = HomeworkListAdapter(R.layout.module_homework_list_item,homeWorkListBean)
        homeworkListAdapter?.loadMoreModule?.setOnLoadMoreListener(this@HomeworkFragment)
        homeworkListAdapter?.loadMoreModule?.loadMoreView =  CustomLoadMoreViewSmall()
        rv_homework.adapter = homeworkListAdapter
        homeworkListAdapter?.setOnItemClickListener(OnItemClickListener { adapter, view, i ->
            var bundle = Bundle().apply {
                putString("classId",homeWorkListBean[i].classId)
                putString("testId",homeWorkListBean[i].homeworkId)
                putString("courseId",homeWorkListBean[i].courseId)
                putString("homeworkName",homeWorkListBean[i].name)
            }
            navActivity(HomeworkTabActivity::class.java,bundle)
        })
        cl_search.setOnClickListenerNoRepeat {
            navActivity(SearchHomeworkActivity::class.java)
        }
        iv_publish_homework.setOnClickListenerNoRepeat {

            navActivity(PublishHomeworkActivity::class.java)
        }

    }

    override fun initData() {
        super.initData()
        // Sets up loadservice over the list; the observer later uses it to show the empty or
        // success state.
        initLoadSir(rv_homework)
    }

    override fun onRefresh() {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            swipeRefresh.isRefreshing =  true
            selectClassGetHomeworkList()
            // Asks for pen info only when the shared view model reports the current pen as
            // connected.
            updatePenBaseInfo()
        } else {
            ToastUtil.showShort(getString(R.string.network_error))
            swipeRefresh.isRefreshing = false
        }
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.homeWorkListData.observe(viewLifecycleOwner, Observer {
            swipeRefresh.isRefreshing = false
            swipeRefresh.isEnabled = true
            if (it.isSuccess) {
                // A record count of zero clears any shown rows and shows the empty page, whatever
                // page was requested.
                if (it.result.recordCount == 0) {
                    homeWorkListBean.clear()
                    homeworkListAdapter?.notifyDataSetChanged()
                    loadservice.showCallback(EmptyCallback::class.java)
                } else {
                    loadservice.showCallback(SuccessCallback::class.java)
                    pageIndex = it.result.pageIndex
                    pageCount = it.result.pageCount
                    // Page 1 replaces the list; any later page is appended to what is already
                    // shown.
                    if (pageIndex == 1){
                        homeWorkListBean.clear()
                    }
                    homeWorkListBean.addAll(it.result.data)
                    homeworkListAdapter?.notifyDataSetChanged()
                    homeworkListAdapter?.loadMoreModule?.isEnableLoadMore = true
                    // Page 1 calls neither loadMoreComplete nor loadMoreEnd here. For example,
                    // page 2 of 3 calls loadMoreComplete, while page 3 of 3 calls loadMoreEnd.
                    if (pageIndex != 1){
                        if (pageIndex < it.result.pageCount) {
                            homeworkListAdapter?.loadMoreModule?.loadMoreComplete()
                        } else {
                            swipeRefresh.isEnabled = true
                            homeworkListAdapter?.loadMoreModule?.loadMoreEnd(false)
                        }
                    }


                }


            } else {
                // A failed load-more steps the page back, so the next load-more asks for the same
                // page again. A failure on page 1 only shows the toast.
                if (pageIndex > 1) {
                    pageIndex--
                    homeworkListAdapter?.loadMoreModule?.loadMoreFail()
                }
                ToastUtil.showShort(it.errMessage)
            }
        })
        // The subscription is sticky, so the last class chosen is delivered on subscribe and
        // starts the first load. A status of "0" hides the publish button.
        LiveBus.get().subscribe("homework_top_class",ClassListBean::class.java).observeSticky(this, Observer {
            iv_publish_homework.visibility = if (it.status =="0") View.INVISIBLE else View.VISIBLE
            selectClassGetHomeworkList()
        })
        // Only a true value reloads the list; false is ignored.
        LiveBus.get().subscribe("homework_refresh_list",Boolean::class.java)
            .observe(this@HomeworkFragment) {
                if (it == true) {
                    selectClassGetHomeworkList()
                }
            }

    }

    private fun selectClassGetHomeworkList() {
        swipeRefresh.isRefreshing =  true
        pageIndex = 1
        homeWorkListBean.clear()
        // Load-more stays off until the page-1 response turns it back on, so no page-2 request can
        // start during a reload.
        homeworkListAdapter?.loadMoreModule?.isEnableLoadMore = false
        homeworkListAdapter?.notifyDataSetChanged()
        mViewModel.homeworkList(pageIndex)
    }

    override fun onLoadMore() {
        // Leaves load-more alone while a refresh is running, so page requests never mix with a
        // page-1 reload.
        if (swipeRefresh.isRefreshing) {
            return
        }
        homeworkListAdapter?.notifyDataSetChanged()
        // Refresh stays off until the response observer turns it back on.
        swipeRefresh.isEnabled = false
        // With pageCount 3 and pageIndex 1, this asks for page 2. Once pageIndex reaches
        // pageCount, load-more ends instead.
        if (pageCount > pageIndex) {
            pageIndex++
            mViewModel.homeworkList(pageIndex)
        } else {
            swipeRefresh.isEnabled = true
            homeworkListAdapter?.loadMoreModule?.loadMoreEnd(false)
        }
    }
    /**
     * 笔已连接时获取笔的基础信息
     */
    private fun updatePenBaseInfo(){
        if (shareViewModel.getCurrentPen().isConnected){
            AvaBleManager.getBaseInfo()
        }
    }
}
