/*
 * A homework search screen. Pressing the keyboard's search action stores the query and asks
 * VM_search_homework for page 1, and each scroll to the list's end asks for the next page. Results
 * come back through homeWorkListData, whose observer replaces or appends to homeWorkListBean, the
 * list the adapter was built on, and then sets the load-more footer's state. Pull-to-refresh is
 * switched off while a later page loads, and load-more is switched off while page 1 loads, so only
 * one request runs at a time.
 */
package cn.com.dratavo.b_module_home.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.com.dratavo.a_common.app.ext.navUp
import cn.com.dratavo.a_common.app.widget.page.loadCallBack.EmptyCallback
import cn.com.dratavo.a_common.app.widget.recyclerview.CustomLoadMoreViewSmall
import cn.com.dratavo.a_common.data.model.bean.HomeWorkListBean
import cn.com.dratavo.a_common.ui.base.BaseFragment
import cn.com.dratavo.b_module_home.R
import cn.com.dratavo.b_module_home.adapter.HomeworkListAdapter
import cn.com.dratavo.b_module_home.viewmodel.VM_search_homework

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.kingja.loadsir.callback.SuccessCallback

import kotlinx.android.synthetic.main.fragment_search_homework.*

import me.hgj.jetpackmvvm.ext.util.setOnclickNoRepeat
import me.hgj.jetpackmvvm.network.NetworkUtil

class SearchHomeworkFragment :
    BaseFragment<VM_search_homework>(),
    SwipeRefreshLayout.OnRefreshListener,
    OnLoadMoreListener {
    override fun layoutId() = R.layout.fragment_search_homework
    private var homeworkListAdapter: HomeworkListAdapter? = null

    /**
     * pageIndex is the 1-based page last requested; pageCount stays -1 until a page arrives, so
     * onLoadMore before that takes the else branch and ends loading.
     */
    private var pageIndex = 1
    private var pageCount = -1
    /**
     * Always changed in place and followed by notifyDataSetChanged, because this instance is the
     * one handed to the adapter.
     */
    private var homeWorkListBean = arrayListOf<HomeWorkListBean>()
    /**
     * The query fixed by the search action, not the live text: the text watcher never sets it, so
     * editing without searching again keeps paging the old query.
     */
    private var tvSearchName = ""
    private lateinit var drawableLeft: Drawable
    private lateinit var drawableRight: Drawable

    override fun initView(savedInstanceState: Bundle?) {
        initFakeStatusView(fake_status_bar)

        //打开键盘
        KeyboardUtils.showSoftInput(et_search)

        // setCompoundDrawables draws with the bounds already on the drawable, so both icons get
        // their minimum size as bounds here; the right icon is the clear button that the touch
        // listener hit-tests.
        drawableRight = resources.getDrawable(R.mipmap.operation_delete_ic)
        val minRight = drawableRight.minimumWidth
        drawableRight.setBounds(0, 0, minRight, drawableRight.minimumHeight)

        drawableLeft = resources.getDrawable(R.mipmap.operation_search_ic)
        val minLeft = drawableLeft.minimumWidth
        drawableLeft.setBounds(0, 0, minLeft, drawableLeft.minimumHeight)

        swipeRefresh.setOnRefreshListener(this)

        rv_homework.layoutManager = LinearLayoutManager(context).apply {
            orientation
        }
        homeworkListAdapter =
            HomeworkListAdapter(R.layout.module_homework_list_item, homeWorkListBean)
        homeworkListAdapter!!.loadMoreModule.setOnLoadMoreListener(this)
        rv_homework.adapter = homeworkListAdapter
        homeworkListAdapter!!.loadMoreModule.loadMoreView = CustomLoadMoreViewSmall()
        onClick()

    }

    override fun createObserver() {
        mViewModel.homeWorkListData.observe(viewLifecycleOwner, Observer {
            swipeRefresh.isRefreshing = false
            swipeRefresh.isEnabled = true
            // A failed later page comes as an empty result: pageIndex goes back and the footer
            // offers a retry.
            if (it.recordCount == 0 && pageIndex > 1) {
                pageIndex--
                homeworkListAdapter?.loadMoreModule?.loadMoreFail()
            } else if (it.recordCount == 0) {
                loadservice.showCallback(EmptyCallback::class.java)
            } else if (it.pageIndex == pageIndex) {
                loadservice.showCallback(SuccessCallback::class.java)
                // Only the page asked for last is taken, so a stale answer is dropped.
                pageCount = it.pageCount
                // Page 1 replaces the list and later pages append.
                if (pageIndex == 1) homeWorkListBean.clear()
                homeWorkListBean.addAll(it.data)
                homeworkListAdapter?.notifyDataSetChanged()
                homeworkListAdapter?.loadMoreModule?.isEnableLoadMore = true
                // Gets the field's current text, which can differ from tvSearchName if the user
                // edited after searching.
                homeworkListAdapter?.setContent(et_search.text.toString())
                // Page 1 gets neither footer call. With pageCount 3, page 2 arriving gives 2 < 3,
                // so loadMoreComplete runs; page 3 arriving gives 3 < 3 false, so loadMoreEnd
                // runs.
                if (pageIndex != 1) {

                    if (pageIndex < pageCount) {
                        homeworkListAdapter?.loadMoreModule?.loadMoreComplete()
                    } else {
                        swipeRefresh.isEnabled = true
                        homeworkListAdapter?.loadMoreModule?.loadMoreEnd()
                    }
                }

            }

        })
    }


    private fun onClick() {
        setOnclickNoRepeat(tv_cancel) {
            navUp()
        }
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    // The clear icon shows only while there is text, so compoundDrawables[2] is
                    // null on an empty field and the touch listener ignores the touch.
                    et_search.setCompoundDrawables(drawableLeft, null, drawableRight, null)
                } else {
                    et_search.setCompoundDrawables(drawableLeft, null, null, null)

                }
            }

            override fun afterTextChanged(s: Editable) {

            }

        })

        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Whitespace-only input is rejected, but the untrimmed text is stored as the
                    // query; the action is consumed and the keyboard hidden either way.
                    if (!TextUtils.isEmpty(v.text.trim().toString())) {
                        swipeRefresh.isRefreshing = true
                        tvSearchName = v.text.toString()
                        onRefresh()
                    }
                    KeyboardUtils.hideSoftInput(mActivity)
                    return true
                }
                return false
            }

        })
        et_search.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val draw = et_search.compoundDrawables[2]
                //如果右边没有图片，不再处理
                if (draw == null) return false
                //如果不是抬起事件，不再处理
                if (event.action != MotionEvent.ACTION_UP) return false
                // True when the touch lands in the icon's area at the right edge: with width 600,
                // paddingRight 20 and an icon 40 wide, x must exceed 540. Clearing tvSearchName
                // makes a later pull-to-refresh do nothing.
                if (event.x > et_search.width - et_search.paddingRight - draw.intrinsicWidth) {
                    et_search.setText("")
                    tvSearchName = ""
                    homeWorkListBean.clear()
                    homeworkListAdapter?.notifyDataSetChanged()
                }
                // Not consuming the event lets the EditText still handle the touch itself.
                return false
            }

        })
        // position indexes homeWorkListBean directly; homeworkId is passed under the key "testId".
        homeworkListAdapter?.setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle().apply {
                putString("classId", homeWorkListBean[position].classId)
                putString("testId", homeWorkListBean[position].homeworkId)
                putString("courseId", homeWorkListBean[position].courseId)
                putString("name", homeWorkListBean[position].name)
            }

            navActivity(HomeworkMainActivity::class.java, bundle)
        }
    }

    /**
     * Also called by the search action, so an empty query or missing network stops the spinner
     * that the action just started.
     */
    override fun onRefresh() {
        if (tvSearchName.isNullOrEmpty()) {
            swipeRefresh.isRefreshing = false
            return
        }
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtils.showShort(getString(R.string.network_error))
            swipeRefresh.isRefreshing = false
            return
        }
        // Load-more stays off during the page-1 request; the observer turns it back on once
        // results arrive.
        pageIndex = 1
        homeWorkListBean.clear()
        homeworkListAdapter?.notifyDataSetChanged()
        homeworkListAdapter?.loadMoreModule?.isEnableLoadMore = false
        mViewModel.homeworkList(tvSearchName, pageIndex)
    }

    override fun onLoadMore() {
        // Skipped while a refresh is running, so a page-1 request and a later-page request never
        // run together.
        if (swipeRefresh.isRefreshing) {
            return
        }
        homeworkListAdapter?.notifyDataSetChanged()
        // Pull-to-refresh stays off until the observer receives a result, which turns it back on.
        swipeRefresh.isEnabled = false
        if (pageCount > pageIndex) {
            pageIndex++
            mViewModel.homeworkList(tvSearchName, pageIndex)
        } else {
            swipeRefresh.isEnabled = true
            homeworkListAdapter?.loadMoreModule?.loadMoreEnd()
        }
    }

    override fun initData() {
        // The observer's loadservice calls switch this view between the empty and success states.
        initLoadSir(rv_homework)
    }
}
