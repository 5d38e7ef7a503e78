/*
 * Shows a paged list of wrong questions that can be filtered by wrong rate and by knowledge point.
 * initView sets up the list, loads the first page, requests the knowledge points, builds one
 * shared popup and fills the rate options. Choosing a filter stores wrongRate or topicId and calls
 * onRefresh, which clears dataList and asks for page 1, while onLoadMore asks for the next page.
 * Both go through getWrongTopic to the view model, and the wrongNoteListData observer appends each
 * result to dataList and sets the load-more state. The popup is handed selectList, which
 * showPopupWindow refills with either filter's options before each show.
 */
package cn.com.dratavo.b_module_wrongquestion.ui

import android.os.Bundle
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.ext.setDrawableRight
import cn.com.dratavo.a_common.app.ext.showEmpty
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.util.ToastUtil
import cn.com.dratavo.a_common.app.widget.popup.WrongPopupWindow
import cn.com.dratavo.a_common.app.widget.recyclerview.CustomLoadMoreViewSmall
import cn.com.dratavo.a_common.data.model.bean.ClassListBean
import cn.com.dratavo.a_common.data.model.bean.H5ItemBean
import cn.com.dratavo.a_common.data.model.bean.TopicListBean
import cn.com.dratavo.a_common.data.model.bean.WrongTopicListData
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.a_common.ui.base.WebSingleDetailActivity
import cn.com.dratavo.b_module_wrongquestion.R
import cn.com.dratavo.b_module_wrongquestion.adapter.WrongTopicListAdapter
import cn.com.dratavo.b_module_wrongquestion.viewmodel.VmWrong

import com.chad.library.adapter.base.listener.OnLoadMoreListener

import kotlinx.android.synthetic.main.fragment_wrong_list.*

import me.hgj.jetpackmvvm.ext.util.setOnclickNoRepeat
import me.hgj.jetpackmvvm.network.NetworkUtil

class WrongListActivity : BaseActivity<VmWrong>(),
    SwipeRefreshLayout.OnRefreshListener,
    OnLoadMoreListener {

    // 错误率
    private var wrongRate = "100"

    // 知识点
    private var topicId = ""

    // 知识点列表
    private val topicList = ArrayList<TopicListBean>()

    // 错误率列表
    private val wrongRateList = ArrayList<TopicListBean>()

    // 选择类表
    private val selectList = ArrayList<TopicListBean>()

    // 弹出框
    private var wrongPopupWindow: WrongPopupWindow? = null

    // 适配器
    var wrongTopicListAdapter: WrongTopicListAdapter? = null

    // 总页数
    var pageCount = 0

    // 题目列表
    var dataList = ArrayList<WrongTopicListData>()

    // 当前页
    var pageIndex = 1

    override fun layoutId() = R.layout.fragment_wrong_list

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar("全部错题")
        initList()
        initLoadSir(rv_note)
        onClick()
    }

    private fun initList() {
        swipeRefresh.setOnRefreshListener(this)
        // True only when the cached user's class typeId is "3". A null user or classBean gives
        // false, because the safe call compares null with "3".
        val itemId = CacheUtil.getUser()?.classBean?.typeId == "3"
        wrongTopicListAdapter = WrongTopicListAdapter(dataList,itemId)
        wrongTopicListAdapter?.run {
            loadMoreModule?.setOnLoadMoreListener(this@WrongListActivity)
            loadMoreModule?.loadMoreView = CustomLoadMoreViewSmall()
        }
        rv_note.adapter = wrongTopicListAdapter
        // Requests page 1 right away with the default filters.
        onRefresh()
        // The result arrives in the topicListData observer, which fills topicList.
        mViewModel.getTopicList()
        initPopupWindow()
        initWrongRate()
    }

    override fun onBackPressed() {
        if (wrongPopupWindow?.isShowing == true) {
            wrongPopupWindow?.dismiss()
        }
        // Dismissing the popup does not consume the back press, so super still handles it.
        super.onBackPressed()
    }

    private fun onClick() {
        setOnclickNoRepeat(tv_all_knowledge, tv_all_rate) {
            v ->
            if (wrongPopupWindow?.isShowing == true) {
                wrongPopupWindow?.dismiss()
            }
            // 选择框加载数据
            // 1-错误率筛选 0-知识点筛选
            when (v) {
                tv_all_rate -> {
                    showPopupWindow(wrongRateList, tv_all_rate)
                }
                tv_all_knowledge -> {
                    showPopupWindow(topicList, tv_all_knowledge)
                }
            }
        }
        wrongTopicListAdapter?.setOnItemClickListener{
                _, _, position ->
            val list = arrayListOf<H5ItemBean>()
            // Builds an entry for every loaded question, not just the clicked one, in dataList
            // order, so position picks the clicked item inside the full list.
            dataList.forEach {
                list.add(
                    H5ItemBean(
                        "1",
                        questionId = it.questionId,
                        homeworkId = it.homeworkId,
                    )
                )
            }
            WebSingleDetailActivity.launch(mActivity,list,position)

        }
    }

    /**
     *  显示下拉框
     */
    private fun showPopupWindow(list:ArrayList<TopicListBean>, textView: TextView) {
        // 加载数据
        selectList.clear()
        // Refills in place, because this is the same list the popup was built with.
        selectList.addAll(list)
        wrongPopupWindow?.notifyDataSetChanged()
        // 显示在下面
        wrongPopupWindow?.showPopupWindow(textView)
        // 切换右侧箭头图标
        textView.setDrawableRight(R.mipmap.mine_manage_combo_02)
        // The listener is replaced on each show, so on dismiss the arrow resets on the last view
        // that was opened.
        wrongPopupWindow?.setOnDismissListener {
            textView.setDrawableRight(R.mipmap.mine_manage_combo_01)
        }
    }

    /**
     *  加载错题题干列表
     */

    private fun getWrongTopic() {
        mViewModel.wrongTitleList(wrongRate, topicId, pageIndex)
    }

    override fun createObserver() {
        super.createObserver()
        // Any event on this key reloads from page 1; its payload is ignored.
        LiveBus.get().subscribe("homework_top_class", ClassListBean::class.java)
            .observe(this) {
                onRefresh()
            }

        with(mViewModel) {
            wrongNoteListData.observe(mActivity) {
                swipeRefresh.isRefreshing = false
                swipeRefresh.isEnabled = true
                if (!it.isSuccess) {
                    ToastUtil.showShort(getString(R.string.server_error))
                    // Undoes the increment from onLoadMore so the next load-more retries the same
                    // page. For example, if page 3 fails, pageIndex goes back to 2.
                    if (pageIndex > 1) pageIndex -= 1
                    wrongTopicListAdapter?.loadMoreModule?.loadMoreFail()
                    return@observe
                }
                // A response with zero records shows the empty state and leaves the list as it
                // was.
                if (it.result.recordCount > 0) {
                    loadservice.showSuccess()
                    pageIndex = it.result.pageIndex
                    pageCount = it.result.pageCount
                    dataList.addAll(it.result.data)
                    wrongTopicListAdapter?.notifyDataSetChanged()
                    wrongTopicListAdapter?.loadMoreModule?.isEnableLoadMore = true
                    // Page 1 always completes, even when pageCount is 1. In that case the next
                    // onLoadMore finds pageCount not above pageIndex and ends loading there.
                    // Example with pageCount 3: page 2 completes and page 3 ends.
                    if (pageIndex != 1) {
                        if (pageIndex < it.result.pageCount) {
                            wrongTopicListAdapter?.loadMoreModule?.loadMoreComplete()
                        } else {
                            swipeRefresh.isEnabled = true
                            wrongTopicListAdapter?.loadMoreModule?.loadMoreEnd()
                        }
                    } else {
                        wrongTopicListAdapter?.loadMoreModule?.loadMoreComplete()
                    }
                } else {
                    loadservice.showEmpty()
                }
            }
            topicListData.observe(mActivity) {
                if (it.isSuccess) {
                    topicList.clear()
                    topicList.addAll(it.result)
                    // Puts the "all" entry in front of the server's points, with an empty id,
                    // matching the default topicId.
                    topicList.add(0, TopicListBean("0", "", "全部知识点", true))
                }
            }
        }
    }

    /**
     * 刷新
     */
    override fun onRefresh() {
        // Without a network the current list is kept and only the spinner is stopped.
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            ToastUtil.showShort(getString(R.string.server_error))
            swipeRefresh.isRefreshing = false
            return
        }
        swipeRefresh.isRefreshing = true
        // Cleared before the request so the observer's addAll starts from empty.
        dataList.clear()
        wrongTopicListAdapter?.notifyDataSetChanged()
        pageIndex = 1
        getWrongTopic()
    }

    /**
     * 加载下页
     */
    override fun onLoadMore() {
        // 如果正在刷新中  则不去加载下页
        if (swipeRefresh.isRefreshing) {
            // Prevents a page request from overlapping a refresh.
            return
        }
        wrongTopicListAdapter?.notifyDataSetChanged()
        // Pull-to-refresh stays off while a page loads. The observer, or the else branch below,
        // turns it back on.
        swipeRefresh.isEnabled = false
        // Example: with pageCount 3 and pageIndex 3, no request is made and load-more ends.
        if (pageCount > pageIndex) {
            pageIndex += 1
            getWrongTopic()
        } else {
            swipeRefresh.isEnabled = true
            wrongTopicListAdapter?.loadMoreModule?.loadMoreEnd()
        }
    }

    // 创建下拉框
    private fun initPopupWindow() {
        wrongPopupWindow =
            WrongPopupWindow(
                mActivity,
                selectList
            )
        wrongPopupWindow?.run {
            setItemClickListener(object : WrongPopupWindow.ItemClickListener {
                override fun onclick(classBean: TopicListBean) {
                    // 错误率
                    if (classBean.type == 1) {
                        wrongRate = classBean.id
                        tv_all_rate.text = classBean.name
                        onRefresh()
                    } else {
                        topicId = classBean.id
                        tv_all_knowledge.text = classBean.name
                        onRefresh()
                    }

                }
            })
        }
    }

    private fun initWrongRate() {
        // Options are stored in this fixed order. Each has type 1, so the popup click routes it to
        // the rate branch.
        wrongRateList.add(TopicListBean("0", "100", "全部正确率", true, 1))
        wrongRateList.add(TopicListBean("0", "0", "=0%", type = 1))
        wrongRateList.add(TopicListBean("0", "25", "<=25%", type = 1))
        wrongRateList.add(TopicListBean("0", "50", "<=50%", type = 1))
        wrongRateList.add(TopicListBean("0", "75", "<=75%", type = 1))
        wrongRateList.add(TopicListBean("0", "100", "<100%", type = 1))
    }
}
