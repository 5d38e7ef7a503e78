/*
 * Runs a third-party web login for a school, where the school's auth type, 0 to 3, selects the
 * page title, the callback path and which ticket check is called. On start it clears WebView
 * cookies, asks the view model for the login URL and loads it in the WebView when the result
 * arrives. Each navigation is inspected, and once a redirect carries the ticket parameters for the
 * current type, loading is stopped and the ticket is sent for checking. A passed check caches the
 * user, opens the main screen and posts a close event. Any failure shows a dialog that finishes
 * the page.
 */
package cn.com.dratavo.b_module_login.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.ext.navMainActivity
import cn.com.dratavo.a_common.app.ext.showError
import cn.com.dratavo.a_common.app.ext.showLoading
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.widget.dialog.CommonDialog
import cn.com.dratavo.a_common.app.widget.page.loadCallBack.EmptyCallback
import cn.com.dratavo.a_common.app.widget.page.loadCallBack.ErrorCallback
import cn.com.dratavo.a_common.app.widget.page.loadCallBack.LoadingCallback
import cn.com.dratavo.a_common.app.widget.webview.MyWebView
import cn.com.dratavo.a_common.data.model.bean.AvaAuthReqBean
import cn.com.dratavo.a_common.data.model.bean.SchoolListBean
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_login.R
import cn.com.dratavo.b_module_login.viewmodel.VMLoginAuth

import com.kingja.loadsir.core.LoadSir

class AuthLogin4WebActivity : BaseActivity<VMLoginAuth>() {

    companion object {
        /**
         * 跳转
         * @param context 上下文
         */
        fun launch(context: Context, schoolBean: SchoolListBean) {
            val intent = Intent(context, AuthLogin4WebActivity::class.java)
            // Sent as a Serializable extra under the same key initView reads back, so the key must
            // match on both sides.
            intent.putExtra("schoolBean", schoolBean)
            context.startActivity(intent)
        }
    }

    /**
     * Index into titles and paths and selector of the ticket branch; values outside 0 to 3 make
     * titles[authType] throw ArrayIndexOutOfBoundsException.
     */
    private var authType = 0
    private lateinit var schoolBean:SchoolListBean

    // 各授权平台的页面标题
    private val titles = arrayOf(
        "全连接智慧教学平台",
        "青鹿管理平台",
        "聊城市智慧教育平台",
        "山东中小学智慧教育平台"
    )

    // 各授权平台校验票据的回调路径
    private val paths = arrayOf(
        "",
        "",
        "/OAuth2/lc/web/validateTicket.do",
        "/OAuth2/sd/web/validateTicket.do"
    )

    override fun layoutId(): Int {
        return R.layout.activity_web_auth
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra makes this cast to a non-null type throw.
        schoolBean = intent.getSerializableExtra("schoolBean") as SchoolListBean
        authType = schoolBean!!.authType

        CookieSyncManager.createInstance(this)
        // Session and persistent cookies are cleared before the auth page loads, so it starts
        // without any session from an earlier login.
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.removeSessionCookies(null)
        cookieManager.removeAllCookie()
        cookieManager.flush()

        // The client is installed before any URL is loaded, which only happens later in the
        // avaAuthUrlLiveData observer.
        findViewById<MyWebView>(R.id.webView).webViewClient = object : WebViewClient() {
            /**
             * 按授权类型从回调地址中取出票据参数，取到后拦截跳转并发起登录
             */
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // Returning true stops the WebView from loading the redirect; when the required
                // parameters are missing, control falls through to the default handling and the
                // page loads as usual.
                when (authType) {
                    0 -> {
                        // Absent parameters become empty strings, so the isEmpty checks below
                        // cover both absent and blank values.
                        val ticket =
                            request.url.getQueryParameter("ticket") ?: ""
                        val appId = request.url.getQueryParameter("appId") ?: ""
                        val fromUrl =
                            request.url.getQueryParameter("fromUrl") ?: ""

                        // Type 0 needs all three values; for example, a URL with ticket and appId
                        // but no fromUrl is loaded normally.
                        if (!TextUtils.isEmpty(ticket) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(
                                fromUrl
                            )
                        ) {
                            handlerLogin(AvaAuthReqBean(ticket, appId, fromUrl))
                            return true
                        }
                    }
                    1 -> {
                        val accessToken =
                            request.url.getQueryParameter("access_token") ?: ""
                        val thirdSchoolId =
                            request.url.getQueryParameter("thirdSchoolId") ?: ""

                        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(thirdSchoolId)) {
                            // Type 1 puts access_token and thirdSchoolId in the first two request
                            // fields and leaves the third empty.
                            handlerLogin(AvaAuthReqBean(accessToken, thirdSchoolId, ""))
                            return true
                        }
                    }
                    2 -> {
                        val url = request.url.toString()
                        // Types 2 and 3 act only on URLs that contain their validateTicket path,
                        // so a ticket parameter on any other page is ignored.
                        if (url.contains(paths[authType])) {
                            val ticket =
                                request.url.getQueryParameter("ticket") ?: ""
                            val personId =
                                request.url.getQueryParameter("personId") ?: ""

                            if (!TextUtils.isEmpty(ticket) && !TextUtils.isEmpty(personId)) {
                                // For type 2, personId goes in the second field.
                                handlerLogin(AvaAuthReqBean(ticket, personId, ""))
                                return true
                            }
                        }
                    }
                    3 -> {
                        val url = request.url.toString()
                        if (url.contains(paths[authType])) {
                            val ticket =
                                request.url.getQueryParameter("ticket") ?: ""
                            if (!TextUtils.isEmpty(ticket)) {
                                handlerLogin(AvaAuthReqBean(ticket, "", ""))
                                return true
                            }
                        }
                    }
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
        val webView = findViewById<MyWebView>(R.id.webView)
        initLoadSir(webView)
        // The loading state stays until avaAuthUrlLiveData delivers either the URL or an error.
        loadservice.showLoading()
        initTitleBar(titles[authType])
        // The result comes back through avaAuthUrlLiveData in createObserver.
        mViewModel.getAvaAuthUrl(schoolBean)
    }

    /**
     * Registers a new load service on the WebView with a login loading text, replacing the one
     * used for the URL request, then passes the ticket to the check that matches authType; the
     * result arrives through loginData.
     */
    private fun handlerLogin(avaAuthBean: AvaAuthReqBean) {
        loadservice = LoadSir.Builder()
            .addCallback(EmptyCallback())
            .addCallback(LoadingCallback("登录中..."))
            .addCallback(ErrorCallback())
            .build().register(findViewById<MyWebView>(R.id.webView))
        loadservice.showLoading()
        when (authType) {
            0 -> mViewModel.checkTicket4Ava(schoolBean, avaAuthBean)
            1 -> mViewModel.checkTicket4Qxl(schoolBean, avaAuthBean)
            2 -> mViewModel.checkTicket4Lc(schoolBean, avaAuthBean)
            3 -> mViewModel.checkTicket4Sd(schoolBean, avaAuthBean)
        }
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.avaAuthUrlLiveData.observe(this) {
            // Success with empty data counts as a failure and goes to the error dialog.
            if (it.isSuccess && !TextUtils.isEmpty(it.data)) {
                loadservice.showSuccess()
                findViewById<MyWebView>(R.id.webView).loadUrl(it.data.toString())
            } else {
                showErrorMsg(it.errorMsg)
            }
        }

        mViewModel.loginData.observe(this) {
            if (it.isSuccess) {
                // The user is cached before the main screen opens, and only after that is
                // login_success_close_page posted on LiveBus with true.
                CacheUtil.setUser(it.data)
                mActivity?.let { activity -> navMainActivity(activity) }
                LiveBus.get().postEvent("login_success_close_page", true)
            } else {
                showErrorMsg(it.errorMsg)
            }
        }
    }

    /* 展示错误信息 */
    private fun showErrorMsg(msg: String) {
        // The error state is shown on whichever load service is current, and the dialog cannot be
        // dismissed except by its single button, which finishes the activity.
        loadservice.showError(msg)
        CommonDialog.Builder(this)
            .setContent(msg)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setSingleButton("确定", object : CommonDialog.SingleClickListener {
                override fun onClick(isSelector: Boolean) {
                    finish()
                }
            })
            .createSingleButtonDialog().show()
    }
}
