/*
 * Shows the user's WeiInfo records as a paged list with pull-to-refresh and load-more. onRefresh
 * and onLoadMore request a page through VMWei.reqWeiList. The single observer on weiListLiveData
 * then picks the load page, copies pageIndex and pageCount from the response, resets or extends
 * weiList, and ends or reopens load-more. The swipe is disabled while a refresh is pending and is
 * re-enabled by every answer. A true event on the LiveBus key "mine_wei_refer_list" also starts a
 * refresh.
 */
package cn.com.dratavo.b_module_mine.ui.wei

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.util.ToastUtil
import cn.com.dratavo.a_common.app.widget.page.loadCallBack.EmptyCallback
import cn.com.dratavo.a_common.app.widget.page.loadCallBack.ErrorCallback
import cn.com.dratavo.a_common.app.widget.page.loadCallBack.LoadingCallback
import cn.com.dratavo.a_common.app.widget.recyclerview.CustomLoadMoreViewSmall
import cn.com.dratavo.a_common.app.widget.recyclerview.RecycleViewDivider
import cn.com.dratavo.a_common.data.model.bean.WeiInfo
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.viewmodel.VMWei

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kingja.loadsir.callback.SuccessCallback

import kotlinx.android.synthetic.main.fragment_wei_list.*

import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat
import me.hgj.jetpackmvvm.network.NetworkUtil

/**
 * 我的微课列表
 */
class WeiListActivity : BaseActivity<VMWei>() {

    /**
     * pageIndex is the page last requested, replaced by the server's value on each answer;
     * pageCount stays 0 until the first answer, so the end-of-list check in onLoadMore cannot
     * match before then.
     */
    var pageIndex = 1
    var pageCount = 0

    private lateinit var weiListAdapter: WeiListAdapter
    private val weiList: ArrayList<WeiInfo> = ArrayList()

    override fun layoutId(): Int {
        return R.layout.fragment_wei_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar("微课记录")
        tv_send.setOnClickListenerNoRepeat {
            navActivity(WeiRecordActivity::class.java)
        }
        initAdapter()
        initLoadSir(rv_message)

        swipeRefresh.setOnRefreshListener { onRefresh() }
        with(weiListAdapter.loadMoreModule) {
            setOnLoadMoreListener {
                onLoadMore()
            }
            loadMoreView = CustomLoadMoreViewSmall()
        }
        // onRefresh turns the spinner on only when the network is available, so the check below
        // shows the loading page on success and the error page when no request was sent.
        onRefresh()
        if (swipeRefresh.isRefreshing) {
            loadservice.showCallback(LoadingCallback::class.java)
        } else {
            loadservice.showCallback(ErrorCallback::class.java)
        }
    }

    private fun initAdapter() {
        weiListAdapter = WeiListAdapter(weiList)
        rv_message.apply {
            addItemDecoration(RecycleViewDivider(context, LinearLayoutManager.VERTICAL,  SizeUtils.dp2px(6f),resources.getColor(R.color.color_background)))
            adapter = weiListAdapter
        }
        // The adapter was built on weiList itself, so the clicked position indexes the same list
        // the rows show.
        weiListAdapter.setOnItemClickListener{ adapter, view, position ->
            WeiDetailActivity.launch(mActivity,weiList[position].id)
        }
    }

    /**
     * 下拉刷新
     */
    private fun onRefresh() {
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            ToastUtil.showShort(getString(R.string.tip_net_error))
            swipeRefresh.isRefreshing = false
            return
        }
        swipeRefresh.isRefreshing = true
        // Swipe stays disabled until a response arrives, so a second pull cannot start a
        // parallel page-1 request.
        swipeRefresh.isEnabled = false
        pageIndex = 1
        mViewModel.reqWeiList(pageIndex)
    }

    /**
     * 加载下一页
     */
    private fun onLoadMore() {
        // Load-more is ignored while a page-1 refresh is pending, so a later page is not appended
        // to a list that is about to be cleared.
        if (swipeRefresh.isRefreshing) {
            return
        }
        // With pageCount 3 and pageIndex 3, the list is marked finished without a request.
        if (pageCount == pageIndex){
            weiListAdapter.loadMoreModule.loadMoreEnd()
            return
        }
        // The index is advanced before the request and then overwritten by the pageIndex the
        // response carries.
        pageIndex++
        mViewModel.reqWeiList(pageIndex )
    }

    override fun createObserver() {
        LiveBus.get()
            .subscribe("mine_wei_refer_list", Boolean::class.java)
            .observe(this) {
                // Only a true payload triggers a reload; false is ignored.
                if (it){
                    onRefresh()
                }
            }
        mViewModel.weiListLiveData.observe(mActivity) {
            // Every answer stops the spinner and re-enables the swipe.
            swipeRefresh.isRefreshing = false
            swipeRefresh.isEnabled = true
            if (it != null && it.result!= null){
                // With zero records the empty page is shown and the method returns before the
                // list or the paging state are touched.
                if (it.result.recordCount == 0){
                    loadservice.showCallback(EmptyCallback::class.java)
                    return@observe
                }
                loadservice.showCallback(SuccessCallback::class.java)
                pageIndex = it.result.pageIndex
                pageCount = it.result.pageCount
                // Page 1 replaces the list; later pages append, e.g. 10 rows after page 1, then 20
                // after page 2.
                if (pageIndex == 1){
                    weiList.clear()
                }
                weiList.addAll(it.result.data)
                weiListAdapter.notifyDataSetChanged()
                //当前加载的页数等于后台返回的总页数的时候，就不允许加载更多了，
                if (pageIndex == it.result.pageCount) {
                    weiListAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    // Load-more is re-enabled here on every non-final page.
                    weiListAdapter.loadMoreModule.isEnableLoadMore = true
                    weiListAdapter.loadMoreModule.loadMoreComplete()
                }
            }else{
                // A null response or a null result shows the error page, whether it answered a
                // refresh or a load-more.
                loadservice.showCallback(ErrorCallback::class.java)
            }
        }
    }

    class WeiListAdapter (data: MutableList<WeiInfo>) :
        BaseQuickAdapter<WeiInfo,BaseViewHolder>(R.layout.fragment_wei_list_item, data), LoadMoreModule {
        /**
         * The share listener is set again on each bind, so a recycled row opens the share screen
         * for the item it now shows.
         */
        override fun convert(holder: BaseViewHolder, item: WeiInfo) {
            holder.setText(R.id.tv_title,item.fileName)
            holder.setText(R.id.tv_time,item.displayTime)
            holder.getView<View>(R.id.tv_share).setOnClickListenerNoRepeat {
                WeiDetailShareActivity.launch(context,item.id)
            }
        }
    }
}
