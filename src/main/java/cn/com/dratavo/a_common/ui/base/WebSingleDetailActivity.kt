/*
 * Shows one question's detail page as H5 content in a WebView and, when opened from a list, lets
 * the user step to the previous or next question. The launch helpers store the list and a
 * position, where -1 marks entry from a single item; that case shows index 0 and hides the
 * navigation bar. loadH5 copies the current item's ids into the shared h5JsonBean, picks the
 * wrong-question or single-question page by type, and loads it with an init script built from that
 * bean. The same bean is handed to the WeiRecord screen and updated by the page's passSmallTopicId
 * callback. Returning from WeiRecord reloads the page.
 */
package cn.com.dratavo.a_common.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.com.dratavo.a_common.R
import cn.com.dratavo.a_common.app.config.WebViewConfig
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.util.ToastUtil
import cn.com.dratavo.a_common.app.widget.webview.MyWebView
import cn.com.dratavo.a_common.app.widget.webview.WebViewUtil
import cn.com.dratavo.a_common.data.model.bean.H5ItemBean

import com.alibaba.android.arouter.launcher.ARouter

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.util.setOnclickNoRepeat
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat

class WebSingleDetailActivity : BaseActivity<BaseViewModel>() {

    companion object {
        fun launch(context: Context, list: ArrayList<H5ItemBean>, position: Int) {
            context.startActivity(Intent(context, WebSingleDetailActivity::class.java).apply {
                putExtra("list", list)
                putExtra("position", position)
            })
        }

        fun launch(context: Context, h5ItemBean: H5ItemBean) {
            // -1 tells initView that no list position was given, so the previous/next bar stays
            // hidden.
            launch(context, arrayListOf(h5ItemBean), -1)
        }
    }

    override fun layoutId(): Int = R.layout.activity_web_single
    /**
     * H5详情入参实体类
     */
    private var h5JsonBean = CacheUtil.createH5JsonBean()

    /**
     * 单题详情列表
     */
    private var items = arrayListOf<H5ItemBean>()

    /**
     * Index into items of the question shown; it is replaced by the extra in initView and becomes
     * 0 when the extra is -1.
     */
    private var position = -1

    /**
     * Set only when WeiRecord is opened, so onResume reloads the page after returning from there
     * and not on every resume.
     */
    private var toWeiRecord = false

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar("单题详情")
        intent?.let {
            items = it.getSerializableExtra("list") as ArrayList<H5ItemBean>
            position = it.getIntExtra("position",-1)
        }
        findViewById<MyWebView>(R.id.webView).bindSwipeRefreshLayout(findViewById(R.id.swipeRefreshLayout))
        // 不能下拉刷新
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false

        findViewById<TextView>(R.id.tv_weike).setOnClickListenerNoRepeat {
            toWeiRecord = true
            // Sends the bean with the current question's ids, including the sub-question id last
            // reported by the page.
            ARouter.getInstance()
                .build("/mine/WeiRecordActivity")
                .withSerializable("studentBean",h5JsonBean)
                .navigation()
        }
        if (position == -1){
            position = 0
            // 不是列表中进来，则不显示上一个单题和下一个单题
            findViewById<LinearLayout>(R.id.ll_action).visibility = View.GONE
        }else{
            // 从列表中进来，显示上一个单题和下一个单题
            findViewById<LinearLayout>(R.id.ll_action).visibility = View.VISIBLE
            // Click handlers are attached only in list mode, where the bar is visible.
            onActionClick()
        }
        loadH5()
    }

    override fun onResume() {
        super.onResume()
        if(toWeiRecord){
            // Clears the flag before reloading so later resumes do not reload again.
            toWeiRecord = false
            loadH5()
        }
    }

    private fun onActionClick() {
        setOnclickNoRepeat(
            findViewById<TextView>(R.id.tv_pre),
            findViewById<TextView>(R.id.tv_next),
        ) {
            when (it) {
                findViewById<TextView>(R.id.tv_pre) -> {
                    // Stops at either end with a toast; with 3 items, position 2 rejects "next"
                    // and position 0 rejects "previous".
                    if (position <= 0) {
                        ToastUtil.showShort("已经是第一题啦")
                    } else {
                        position -= 1
                        loadH5()
                    }
                }
                findViewById<TextView>(R.id.tv_next) -> {
                    if (position >= items.size - 1) {
                        ToastUtil.showShort("已经是最后一题啦")
                    } else {
                        position += 1
                        loadH5()
                    }
                }
            }

        }
    }

    private fun loadH5() {
        val bean = items[position]
        // Type "1" selects the wrong-question page and stores testId as homeworkId; any other type
        // stores it as testId.
        val wrongList = bean.type == "1"
        h5JsonBean.type = bean.type
        h5JsonBean.questionId = bean.questionId
        h5JsonBean.smallTopicId = bean.smallTopicId
        val url = if (wrongList) {
            h5JsonBean.homeworkId = bean.testId
            WebViewConfig.getH5Url("/wrongQuestionDetails")
        } else {
            h5JsonBean.testId = bean.testId
            WebViewConfig.getH5Url("/singleQuestionDetails")
        }
        // Built after the bean fields are set, so the script carries the current question's ids.
        val js = WebViewUtil.getH5Js("initH5Page", h5JsonBean)

        findViewById<MyWebView>(R.id.webView)?.loadUrl(url,js)
        // The listener is set again on each load, so the page's calls always go to this activity's
        // bean.
        findViewById<MyWebView>(R.id.webView).setJsListener(object : MyWebView.OnJsListener {
            override fun playVideo(url: String) {
                ARouter.getInstance()
                    .build("/mine/WeiPlayActivity")
                    .withString("url", url)
                    .navigation()
            }
            // 同步当前小题id
            override fun passSmallTopicId(smallTopicId: String) {
                super.passSmallTopicId(smallTopicId)
                // Keeps the bean on the sub-question the page is showing, so opening WeiRecord
                // sends that id; the next loadH5 overwrites it from the item.
                h5JsonBean.smallTopicId = smallTopicId

            }
        })
        // Dims the button at the list ends; with 3 items, position 0 dims "previous" and position
        // 2 dims "next".
        findViewById<TextView>(R.id.tv_pre).setTextColor(resources.getColor(if (position == 0) R.color.color_38C3A1_50 else R.color.color_38C3A1))
        findViewById<TextView>(R.id.tv_next).setTextColor(resources.getColor(if (position == items.size - 1) R.color.color_38C3A1_50 else R.color.color_38C3A1))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the WebView once the activity itself is torn down.
        findViewById<MyWebView>(R.id.webView)?.destroy()
    }

}
