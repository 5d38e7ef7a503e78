/*
 * Shows the classroom report page in a ReportWebView and hands it the current user's session and
 * class as JSON. loadH5 builds that payload from the cached user and passes the report URL, plus a
 * call to window.initH5ClassroomPage with the payload, to the web view. It runs on first view
 * setup, on every "homework_top_class" bus event, and on resume until one attempt has finished
 * without throwing.
 */
package cn.com.dratavo.b_module_statistics.ui

import android.os.Bundle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.com.dratavo.a_common.app.config.WebViewConfig
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.data.model.bean.ClassListBean
import cn.com.dratavo.a_common.data.model.bean.H5JsonBean
import cn.com.dratavo.a_common.ui.base.BaseFragment
import cn.com.dratavo.b_module_statistics.R
import com.blankj.utilcode.util.GsonUtils
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.util.toStringNotNull

class ClassReportFragment : BaseFragment<BaseViewModel>() {

    /**
     * Set only when loadH5 completes without an exception; while it is false, each onResume tries
     * again.
     */
    private var loadSuccess = false

    override fun layoutId(): Int = R.layout.fragment_class_report

    override fun initView(savedInstanceState: Bundle?) {
        requireView().run {
            val webView = findViewById<ReportWebView>(R.id.webView)
            val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            webView.bindSwipeRefreshLayout(swipeRefreshLayout)
            loadH5()
        }
    }

    override fun createObserver() {
        super.createObserver()
        LiveBus.get().subscribe("homework_top_class", ClassListBean::class.java)
            .observe(this) {
                loadH5()
            }
    }


    override fun onResume() {
        super.onResume()
        if (!loadSuccess) {
            loadH5()
        }
    }

    /**
     * Everything runs inside runCatching, so a failure anywhere, such as reading the cached user's
     * class, is swallowed and loadSuccess is left unchanged.
     */
    private fun loadH5() {
        runCatching {
            val bean = H5JsonBean()

            val user = CacheUtil.getUser()
            // With no cached user, the bean is serialized with whatever defaults H5JsonBean gives
            // its fields.
            if (user != null) {
                bean.hostUrl = user.hostUrl.toStringNotNull()
                bean.token = user.jsessionid.toStringNotNull()
                bean.lessonId = user.lessonId.toStringNotNull()
                bean.gradeId = user.classBean.gradeId.toStringNotNull()
                bean.classId = user.classBean.classId.toStringNotNull()
                bean.noteId = user.classBean.noteId.toStringNotNull()
            }

            val json = GsonUtils.toJson(bean)
            val jsMethod = "window.initH5ClassroomPage($json)"
            val url = WebViewConfig.getH5Url("/report/classroom")
            val webView = view?.findViewById<ReportWebView>(R.id.webView)
            webView?.loadUrl(url, jsMethod)
        }.onSuccess {
            loadSuccess = true
        }
    }

    /**
     * Releases the web view together with the fragment's view; the next initView works on the
     * newly inflated layout.
     */
    override fun onDestroyView() {
        view?.findViewById<ReportWebView>(R.id.webView)?.destroy()
        super.onDestroyView()
    }
}
