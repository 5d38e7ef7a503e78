/*
 * Shows a paged list of notifications with pull-to-refresh and load-more. onRefresh and onLoadMore
 * ask VMMessage for a page, and the messageListLiveData observer applies each answer. It picks the
 * load-state view, resets or extends messageList, which the adapter displays, and ends or reopens
 * load-more from the page numbers in the response. A LiveBus event can force a reload, tapping a
 * row opens MessageDetailActivity with that item, and the send button opens MessageSendActivity.
 */
package cn.com.dratavo.b_module_mine.ui.message

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.util.ToastUtil
import cn.com.dratavo.a_common.app.widget.page.loadCallBack.EmptyCallback
import cn.com.dratavo.a_common.app.widget.page.loadCallBack.ErrorCallback
import cn.com.dratavo.a_common.app.widget.page.loadCallBack.LoadingCallback
import cn.com.dratavo.a_common.app.widget.recyclerview.CustomLoadMoreViewSmall
import cn.com.dratavo.a_common.data.model.bean.MessageInfo
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.viewmodel.VMMessage
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kingja.loadsir.callback.SuccessCallback
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat
import me.hgj.jetpackmvvm.network.NetworkUtil

class MessageListActivity : BaseActivity<VMMessage>() {

    private lateinit var messageAdapter: MessageAdapter

    /**
     * pageCount and pageIndex are overwritten from every non-empty response; pageIndex is also set
     * by the two request methods before they ask for a page.
     */
    var pageCount = 0
    var pageIndex = 1

    private val messageList = ArrayList<MessageInfo>()

    override fun layoutId(): Int = R.layout.fragment_message

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar("通知列表")

        findViewById<TextView>(R.id.tv_send).setOnClickListenerNoRepeat {
            navActivity(MessageSendActivity::class.java)
        }

        initAdapter()

        initLoadSir(findViewById<RecyclerView>(R.id.rv_message))
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            onRefresh()
        }
        messageAdapter.loadMoreModule.setOnLoadMoreListener {
            onLoadMore()
        }
        messageAdapter.loadMoreModule.loadMoreView = CustomLoadMoreViewSmall()
        onRefresh()
        // onRefresh has just turned the spinner on only when the network is available, so the page
        // starts in the loading view, or in the error view when offline.
        if (findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing) {
            loadservice.showCallback(LoadingCallback::class.java)
        } else {
            loadservice.showCallback(ErrorCallback::class.java)
        }
    }

    private fun initAdapter() {
        messageAdapter = MessageAdapter(messageList)
        findViewById<RecyclerView>(R.id.rv_message).adapter = messageAdapter
        // position indexes messageList, the same list given to the adapter, so the tapped row and
        // the serialized item match.
        messageAdapter.setOnItemClickListener { _, _, position ->
            val b = Bundle().apply {
                putSerializable("message", messageList[position])
            }
            navActivity(MessageDetailActivity::class.java, b)
        }
    }

    /**下拉刷新*/
    private fun onRefresh() {
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            ToastUtil.showShort(getString(R.string.tip_net_error))
            findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            return
        }
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = true
        // Pull-to-refresh stays disabled until a response re-enables it in the observer.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isEnabled = false
        // A refresh always restarts from page 1, and the observer clears the list when the
        // response reports page 1.
        pageIndex = 1
        mViewModel.reqMessageList(pageIndex)
    }

    /**上拉加载更多*/
    private fun onLoadMore() {
        //如果下拉刷新未处理完成,直接屏蔽加载更多
        if (findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing) {
            return
        }

        // Once the last known page has been loaded, the load-more footer is closed instead of
        // requesting a page past the end.
        if (pageCount == pageIndex) {
            messageAdapter.loadMoreModule.loadMoreEnd()
            return
        }
        // Increments before the request, so with pageIndex 2 and pageCount 3, page 3 is asked for;
        // the response then sets pageIndex again from its own value.
        mViewModel.reqMessageList(++pageIndex)
    }

    override fun createObserver() {
        super.createObserver()
        // Any true value posted on this channel reloads from page 1; false is ignored.
        LiveBus.get().subscribe("mine_refer_message_list", Boolean::class.java).observe(this, {
            if (it) {
                onRefresh()
            }
        })
        mViewModel.messageListLiveData.observe(mActivity, Observer { data ->
            // Every answer stops the spinner and re-enables the pull.
            findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isEnabled = true
            if (data == null) {
                loadservice.showCallback(ErrorCallback::class.java)
                return@Observer
            }
            // recordCount 0 shows the empty view and leaves messageList and the paging numbers
            // untouched.
            if (data.recordCount == 0) {
                loadservice.showCallback(EmptyCallback::class.java)
                return@Observer
            }
            loadservice.showCallback(SuccessCallback::class.java)

            pageIndex = data.pageIndex
            pageCount = data.pageCount
            if (pageIndex == 1) {
                messageList.clear()
            }
            messageList.addAll(data.data)
            messageAdapter.notifyDataSetChanged()
            // For example, a response with pageIndex 2 of 3 appends its rows and reopens
            // load-more, while page 3 of 3 ends it.
            if (pageIndex == pageCount) {
                messageAdapter.loadMoreModule.loadMoreEnd()
            } else {
                messageAdapter.loadMoreModule.isEnableLoadMore = true
                messageAdapter.loadMoreModule.loadMoreComplete()
            }
        })
    }


    class MessageAdapter(data: MutableList<MessageInfo>) :
        BaseQuickAdapter<MessageInfo, BaseViewHolder>(
            R.layout.fragment_message_item, data
        ), LoadMoreModule {

        override fun convert(holder: BaseViewHolder, item: MessageInfo) {
            holder.setText(R.id.tv_title, item.recipients)
            // createTime is shown relative to now here, while the detail screen shows the full
            // date.
            holder.setText(R.id.tv_time, TimeUtils.getFriendlyTimeSpanByNow(item.createTime))
            holder.setText(R.id.tv_message, item.message)
        }
    }
}
