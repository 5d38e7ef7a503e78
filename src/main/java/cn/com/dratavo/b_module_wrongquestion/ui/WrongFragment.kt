/*
 * Shows the wrong-question screen as an H5 page in a pull-to-refresh web view, passing the cached
 * user's session and class data to the page through an init script. The page loads when the view
 * is set up, on each resume until one load completes without throwing, and on every
 * "homework_top_class" bus event. The "all" button and the page's toWrongList callback both open
 * WrongListActivity.
 */
package cn.com.dratavo.b_module_wrongquestion.ui

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import cn.com.dratavo.a_common.app.config.WebViewConfig
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.widget.webview.MyWebView
import cn.com.dratavo.a_common.data.model.bean.ClassListBean
import cn.com.dratavo.a_common.data.model.bean.H5JsonBean
import cn.com.dratavo.a_common.ui.base.BaseFragment
import cn.com.dratavo.b_module_wrongquestion.R

import com.blankj.utilcode.util.GsonUtils

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.util.toStringNotNull
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat

/**
 * 描述　: 错题
 */
class WrongFragment : BaseFragment<BaseViewModel>() {

    /**
     * Only ever set to true; onResume reads it to keep retrying loadH5 until a run finishes
     * without an exception.
     */
    private var loadSuccess = false

    override fun layoutId(): Int {
        return R.layout.fragment_wrong_question
    }

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<MyWebView>(R.id.webView).bindSwipeRefreshLayout(requireView().findViewById(R.id.swipeRefreshLayout))

        requireView().findViewById<View>(R.id.tv_all)
            .setOnClickListenerNoRepeat {
                startActivity(Intent(mActivity, WrongListActivity::class.java))
            }

        //加载h5页面
        loadH5()
    }

    override fun onResume() {
        super.onResume()

        if (!loadSuccess) {
            //加载h5页面
            loadH5()
        }
    }

    override fun createObserver() {
        super.createObserver()

        // The event payload is ignored; the reload reads the class from CacheUtil.getUser at that
        // moment.
        LiveBus.get().subscribe("homework_top_class", ClassListBean::class.java).observe(this, Observer {
            loadH5()
        })
    }

    /**
     * 加载h5页面
     */
    private fun loadH5() {
        runCatching {
            val jsonBean = H5JsonBean().apply {
                // With no cached user, the bean is sent with its default field values.
                CacheUtil.getUser()?.let {
                    hostUrl = it.hostUrl
                    token = it.jsessionid
                    lessonId = it.lessonId.toStringNotNull()
                    this.gradeId = it.classBean.gradeId
                    this.classId = it.classBean.classId
                    this.noteId = it.classBean.noteId
                    this.showWQList = "1"
                }
            }

            // The bean is inlined as a JSON object literal into the call to
            // window.initH5MistakesPage, which loadUrl receives along with the page URL.
            val initFunction = "window.initH5MistakesPage(${GsonUtils.toJson(jsonBean)})"
            val url = WebViewConfig.getH5Url("/report/mistakes")
            view?.findViewById<MyWebView>(R.id.webView)?.loadUrl(url, initFunction)
            view?.findViewById<MyWebView>(R.id.webView)?.setJsListener(
                object : MyWebView.OnJsListener {
                    override fun toWrongList() {
                        startActivity(Intent(mActivity, WrongListActivity::class.java))
                    }
                })
        }.onSuccess {
            loadSuccess = true
        }
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView so the web view can still be found through view.
        view?.findViewById<MyWebView>(R.id.webView)?.destroy()
        super.onDestroyView()
    }
}
