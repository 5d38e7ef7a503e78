/*
 * Searches homework by name and shows the results as a paged list. Typing, the keyboard's search
 * action or pull-to-refresh call searchData, which resets to page 1, empties the shared list and
 * asks the view model for results. Scrolling to the list's end calls searchMore, which requests
 * the next page while pageCount allows it. The observer in createObserver applies each result to
 * homeWorkListBean, the same list the adapter renders, and sets the load-more footer and
 * swipe-refresh state. pageIndex, pageCount and tvSearchName are shared between the request
 * methods and the observer.
 */
package cn.com.dratavo.b_module_home.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.com.dratavo.a_common.app.ext.afterTextChange
import cn.com.dratavo.a_common.app.util.ToastUtil
import cn.com.dratavo.a_common.app.widget.page.loadCallBack.EmptyCallback
import cn.com.dratavo.a_common.app.widget.recyclerview.CustomLoadMoreViewSmall
import cn.com.dratavo.a_common.data.model.bean.HomeWorkListBean
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_home.R
import cn.com.dratavo.b_module_home.adapter.HomeworkListAdapter
import cn.com.dratavo.b_module_home.ui.main.HomeworkTabActivity
import cn.com.dratavo.b_module_home.viewmodel.VM_search_homework
import com.blankj.utilcode.util.KeyboardUtils
import com.kingja.loadsir.callback.SuccessCallback
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat
import me.hgj.jetpackmvvm.network.NetworkUtil

/**
 * 作业搜索
 */
class SearchHomeworkActivity : BaseActivity<VM_search_homework>() {

    private var homeworkListAdapter: HomeworkListAdapter? = null

    /**
     * Page last requested. It is reset to 1 by each new search, raised by searchMore and lowered
     * again when a later page comes back empty.
     */
    private var pageIndex: Int = 1

    /**
     * Total pages from the last applied result. At -1 before any result arrives, the pageCount >
     * pageIndex check in searchMore fails, so it ends load-more instead of requesting.
     */
    private var pageCount: Int = -1

    /**
     * Handed to the adapter as its data, so clearing or adding here changes what the list shows
     * once notifyDataSetChanged is called.
     */
    private val homeWorkListBean: ArrayList<HomeWorkListBean> = ArrayList()

    /**
     * Trimmed query captured by searchData; searchMore reuses it, so later pages use the same
     * query as page 1.
     */
    private var tvSearchName: String = ""

    override fun layoutId(): Int {
        return R.layout.fragment_search_homework
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Lets loadservice swap the list for the empty view or back to the content.
        initLoadSir(findViewById<RecyclerView>(R.id.rv_homework))
        KeyboardUtils.showSoftInput(findViewById<EditText>(R.id.et_search));
        initAdapter()
        setOnClick()
    }

    override fun createObserver() {
        mViewModel.homeWorkListData.observe(this@SearchHomeworkActivity) { resultState ->
            findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isEnabled = true
            // A failed later page comes as an empty result: pageIndex goes back and the footer
            // offers a retry. Another empty result shows the empty view and leaves pageIndex,
            // pageCount and the list untouched.
            if (resultState.recordCount == 0 && pageIndex > 1) {
                pageIndex--
                homeworkListAdapter?.loadMoreModule?.loadMoreFail()
            } else if (resultState.recordCount == 0) {
                loadservice.showCallback(EmptyCallback::class.java)
            } else if (resultState.pageIndex == pageIndex) {
                loadservice.showCallback(SuccessCallback::class.java)
                pageCount = resultState.pageCount
                // Page 1 replaces the list, while later pages append to it.
                if (pageIndex == 1) homeWorkListBean.clear()
                homeWorkListBean.addAll(resultState.data)
                homeworkListAdapter?.notifyDataSetChanged()
                homeworkListAdapter?.loadMoreModule?.isEnableLoadMore = true
                homeworkListAdapter?.setContent(findViewById<EditText>(R.id.et_search).text.toString())
                // The footer is left alone for page 1. With pageCount 5, page 2 marks loading
                // complete so more can load, and page 5 ends load-more.
                if (pageIndex != 1) {
                    if (pageIndex < resultState.pageCount) {
                        homeworkListAdapter?.loadMoreModule?.loadMoreComplete()
                    } else {
                        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isEnabled = true
                        homeworkListAdapter?.loadMoreModule?.loadMoreEnd()
                    }
                }
            }
        }
    }

    private fun initAdapter() {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = true
            searchData()
        }
        homeworkListAdapter = HomeworkListAdapter(
            R.layout.module_homework_list_item, homeWorkListBean
        )
        //设置加载更多监听
        homeworkListAdapter!!.loadMoreModule.setOnLoadMoreListener { searchMore() }
        //设置自定义加载更多布局
        homeworkListAdapter!!.loadMoreModule.loadMoreView = CustomLoadMoreViewSmall()
        homeworkListAdapter?.setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle()
            // position indexes homeWorkListBean directly, which works because the adapter renders
            // that same list. Note that the homework id is stored under the key "testId".
            bundle.putString("classId", homeWorkListBean[position].classId)
            bundle.putString("testId", homeWorkListBean[position].homeworkId)
            bundle.putString("courseId", homeWorkListBean[position].courseId)
            bundle.putString("homeworkName", homeWorkListBean[position].name)
            navActivity(HomeworkTabActivity::class.java, bundle)
        }
        findViewById<RecyclerView>(R.id.rv_homework).adapter = homeworkListAdapter
    }

    private fun setOnClick() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListenerNoRepeat {
            finish()
        }
        findViewById<ImageView>(R.id.iv_clear).setOnClickListenerNoRepeat {
            findViewById<EditText>(R.id.et_search).setText("")
        }
        // Every text change starts a new search, including clearing the field via iv_clear. The
        // clear icon shows only while there is text.
        findViewById<EditText>(R.id.et_search).afterTextChange {
            findViewById<ImageView>(R.id.iv_clear)
                .setVisibility(if (TextUtils.isEmpty(it.toString())) View.GONE else View.VISIBLE);
            searchData()
        }
        findViewById<EditText>(R.id.et_search)
            .setOnEditorActionListener { v, actionId, event ->
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        searchData()
                        KeyboardUtils.hideSoftInput(mActivity);
                        // Returning true consumes the search action, and any other action falls
                        // through to the default handling.
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
    }

    private fun searchData() {
        val name = findViewById<EditText>(R.id.et_search).text.trim()
        tvSearchName = name.toString()
        // When offline, no request is made and the list and pageIndex stay as they were. Only the
        // refresh spinner is stopped.
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            ToastUtil.showShort(getString(R.string.network_error))
            findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            return
        }
        pageIndex = 1
        homeWorkListBean.clear()
        homeworkListAdapter?.notifyDataSetChanged()
        // Load-more stays off until page 1 arrives, so searchMore cannot act on an old pageCount.
        // The observer turns it back on.
        homeworkListAdapter?.loadMoreModule?.isEnableLoadMore = false
        mViewModel.homeworkList(tvSearchName, pageIndex)
    }

    /** 搜索加载更多 */
    private fun searchMore() {
        // Skipped while a refresh runs, so a next-page request doesn't overlap a page-1 search.
        if (findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing) {
            return
        }
        homeworkListAdapter?.notifyDataSetChanged()
        // Pull-to-refresh stays off while the next page loads, and the observer enables it again
        // when the result arrives.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isEnabled = false
        // For example, with pageCount 3 and pageIndex 2, page 3 is requested; at pageIndex 3,
        // load-more ends.
        if (pageCount > pageIndex) {
            pageIndex++
            mViewModel.homeworkList(tvSearchName, pageIndex)
        } else {
            findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isEnabled = true
            homeworkListAdapter?.loadMoreModule?.loadMoreEnd()
        }
    }

}
