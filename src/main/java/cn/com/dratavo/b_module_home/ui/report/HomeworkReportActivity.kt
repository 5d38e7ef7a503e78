/*
 * Shows the homework report as an H5 page inside a web view. The course id, test id and homework
 * name from the launching intent are copied into a JSON bean, and that bean is passed to the page
 * through a JavaScript call when the URL loads. When the page calls back `toHomeworkReportDetail`,
 * its JSON string is parsed and a detail screen opens at the given item. Pull-to-refresh is bound
 * to the web view, and the web view is destroyed along with the activity.
 */
package cn.com.dratavo.b_module_home.ui.report

import android.os.Bundle

import cn.com.dratavo.a_common.app.config.WebViewConfig
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.widget.webview.MyWebView
import cn.com.dratavo.a_common.app.widget.webview.WebViewUtil
import cn.com.dratavo.a_common.data.model.bean.H5ParseBean
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.a_common.ui.base.WebSingleDetailActivity
import cn.com.dratavo.b_module_home.R

import com.google.gson.Gson

import kotlinx.android.synthetic.main.fragment_homework_report.*

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.util.toStringNotNull

/**
 * @className 作业报告
 *
 */
class HomeworkReportActivity : BaseActivity<BaseViewModel>() {

    /**
     * Filled from the intent in `initView`, and read only once, when `initWebView` builds the
     * injected script.
     */
    private var h5JsonBean = CacheUtil.createH5JsonBean()

    override fun layoutId(): Int {
        return R.layout.fragment_homework_report
    }

    override fun initView(savedInstanceState: Bundle?) {
        h5JsonBean.courseId = intent?.getStringExtra("courseId").toStringNotNull()
        h5JsonBean.testId = intent?.getStringExtra("testId").toStringNotNull()
        h5JsonBean.homeworkName = intent?.getStringExtra("homeworkName").toStringNotNull()

        // `initWebView` must run after the three fields above are set, because the script captures
        // the bean's values at that moment.
        initTitleBar("作业报告")
        initWebView()
        webView.bindSwipeRefreshLayout(swipeRefreshLayout)
    }

    /**
     * 初始化webView
     */
    private fun initWebView() {
        val url = WebViewConfig.getH5Url("/report/homework")
        // Later changes to `h5JsonBean` do not reach the page unless it is loaded again.
        val js = WebViewUtil.getH5Js("initH5HomeworkPage", h5JsonBean)
        webView.loadUrl(url, js)
        webView.setJsListener(object : MyWebView.OnJsListener {

            override fun toHomeworkReportDetail(str: String) {
                str.apply {
                    // The string is expected to hold `items` and `index`. Malformed JSON makes
                    // Gson throw here, on the callback thread.
                    val bean = Gson().fromJson(str, H5ParseBean::class.java)
                    WebSingleDetailActivity.launch(mActivity, bean.items, bean.index)
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.destroy()
    }
}
