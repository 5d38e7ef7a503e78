/*
 * Hosts a web view that loads the homework report page and passes the H5JsonBean from the
 * "homework" argument into it through a JavaScript call. When the page reports a detail selection,
 * it opens WebSingleDetailActivity.
 */
package cn.com.dratavo.b_module_home.ui.main

import android.os.Bundle

import cn.com.dratavo.a_common.app.config.WebViewConfig
import cn.com.dratavo.a_common.app.widget.webview.MyWebView
import cn.com.dratavo.a_common.app.widget.webview.WebViewUtil
import cn.com.dratavo.a_common.data.model.bean.H5JsonBean
import cn.com.dratavo.a_common.data.model.bean.H5ParseBean
import cn.com.dratavo.a_common.ui.base.BaseFragment
import cn.com.dratavo.a_common.ui.base.WebSingleDetailActivity
import cn.com.dratavo.b_module_home.R

import com.google.gson.Gson

import kotlinx.android.synthetic.main.fragment_homework_report.*

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class HomeworkReportFragment : BaseFragment<BaseViewModel>() {
    private var h5JsonBean: H5JsonBean? = null
    override fun layoutId(): Int {
        return R.layout.fragment_homework_report
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Without the argument no page is loaded, but the swipe layout is still bound.
        h5JsonBean = arguments?.getSerializable("homework") as H5JsonBean?
        h5JsonBean?.let {
            initWebView()
        }
        webView.bindSwipeRefreshLayout(swipeRefreshLayout)
    }

    private fun initWebView() {
        val url = WebViewConfig.getH5Url("/report/homework")
        // Reached only when h5JsonBean is non-null, which the !! relies on.
        val js = WebViewUtil.getH5Js("initH5HomeworkPage", h5JsonBean!!)
        webView.loadUrl(url, js)
        webView.setJsListener(object : MyWebView.OnJsListener {
            override fun toHomeworkReportDetail(str: String) {
                // The page's string is parsed as H5ParseBean, and its items and index are passed
                // on to the detail activity.
                val fromJson = Gson().fromJson(str, H5ParseBean::class.java)
                WebSingleDetailActivity.launch(mActivity, fromJson.items, fromJson.index)
            }
        })
    }

    override fun onDestroyView() {
        // The web view is destroyed before the parent tears down the view.
        webView?.destroy()
        super.onDestroyView()
    }
}
