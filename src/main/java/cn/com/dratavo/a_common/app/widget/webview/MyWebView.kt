/*
 * A WebView subclass that sets up its settings when it is built, registers itself as the page's
 * JavaScript bridge and passes page and script events to one optional OnJsListener. loadUrl adds
 * the school query parameters through WebViewUtil and stores a script that onPageFinished runs
 * after each page finishes. reload and loadUrl both follow the real load with a JavaScript reload.
 * bindSwipeRefreshLayout works with onTouchEvent, so pull-to-refresh starts only when the page is
 * at scrollY 0 or 1.
 */
package cn.com.dratavo.a_common.app.widget.webview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.LogUtils

/**
 *Describe: 自封装webView
 */
open class MyWebView @JvmOverloads constructor(context:Context, attributeSet: AttributeSet? = null):WebView(context,attributeSet) {
    init {
        // Initializers run in the order they are written, so mInitH5Js and onJsListener get their
        // values after this call; initWebView reads them only inside callbacks that fire later.
        initWebView()
    }

    private var mInitH5Js = ""

    private fun initWebView() {
        settings.run {
            //支持js
            javaScriptEnabled = true
            //支持H5 DOM
            domStorageEnabled = true
            // 支持缩放
            setSupportZoom(true)
            // 此处隐藏掉缩放按钮（缩放控件），默认显示
            builtInZoomControls = false
            displayZoomControls =false
            // 开启应用缓存
            setAppCacheEnabled(true)
            // Resources always come from the network and not from the cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            // 加载的页面自适应手机屏幕（pc网页）
            loadWithOverviewMode = true
            //设置此属性，可任意比例缩放。大视图模式
            useWideViewPort = true
            // 图片是否不加载（提升加载速度）
            blockNetworkImage = false
            // 混合内容加载权限（Https Http）
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        }

        setLayerType(View.LAYER_TYPE_HARDWARE, null)

        //可自行添加自定义的WebClient
        webViewClient = object : WebViewClient(){
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                onJsListener?.onPageFinished()
                // mInitH5Js stays set until the next loadUrl, so the script runs again after every
                // later page finish, reloads included.
                if(!TextUtils.isEmpty(mInitH5Js)) evaluateJavascript(mInitH5Js,null)
            }
        }

        // The page's script sees this object as window.AndroidJs and can call only the
        // @JavascriptInterface methods; those calls arrive on a background thread and not on the
        // UI thread.
        addJavascriptInterface(this, "AndroidJs")
    }

    /** 绑定SwipeRefreshLayout */
    fun bindSwipeRefreshLayout(swipeRefresh: SwipeRefreshLayout){
        swipeRefresh.setOnRefreshListener {
            // The spinner is cleared at once instead of waiting for the reload to finish.
            swipeRefresh.isRefreshing = false
            reload()
        }
        // Returning true means the child can still scroll up, which blocks the refresh gesture; so
        // scrollY 0 or 1 counts as the top.
        swipeRefresh.setOnChildScrollUpCallback { _, _ -> scrollY > 1 }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A touch-down at the top moves the page to scrollY 1, which the child-scroll-up callback
        // still treats as the top.
        if (event.action == MotionEvent.ACTION_DOWN && scrollY <= 0) scrollTo(0, 1)
        return super.onTouchEvent(event)
    }

    /**@param initH5Js 初始化H5的参数*/
    fun loadUrl(url: String,initH5Js:String = "") {
        // Passing no script stores "", which turns off the script in onPageFinished.
        mInitH5Js = initH5Js
        super.loadUrl(WebViewUtil.addSchoolKey(url))
        //页面url相同并不刷新，强制刷新
        super.loadUrl("javascript:window.location.reload( true )")
        // This logs the URL as passed in, without the school parameters that were added.
        Log.d("h5-url","-->$url\n-->$mInitH5Js")
    }

    interface OnJsListener{
        fun onPageFinished(){}
        /**原生播放Js视频监听回调*/
        fun playVideo(url:String){}
        /**跳转作业报告详情*/
        fun toHomeworkReportDetail(str:String){}
        // 选择小题
        fun passSmallTopicId(smallTopicId:String){}
        // 跳转到错题本
        fun toWrongList(){}
    }
    /**刷新*/
    override fun reload() {
        super.reload()
        super.loadUrl("javascript:window.location.reload( true )")
    }

    private var onJsListener: OnJsListener? = null
    /**设置js监听回调*/
    fun setJsListener(onJsListener: OnJsListener?){
        // Passing null detaches the listener; the bridge methods then do nothing.
        this.onJsListener = onJsListener
    }

    /**跳转作业报告详情*/
    @JavascriptInterface
    fun clickItemDetails(jsonStr:String){
        LogUtils.d("H5Object:$jsonStr")
        // Each bridge method only passes its argument to the listener; any UI work there must be
        // moved to the main thread.
        onJsListener?.toHomeworkReportDetail(jsonStr)
    }
    /**Js回调播放视频*/
    @JavascriptInterface
    fun playVideo(url: String){
        onJsListener?.playVideo(url)
    }
    /** 题目列表选择小题*/
    @JavascriptInterface
    fun passSmallTopicId(smallTopicId: String){
        onJsListener?.passSmallTopicId(smallTopicId)
    }
    /**跳转到错题本*/
    @JavascriptInterface
    fun viewAppWQList(){
        onJsListener?.toWrongList()
    }


}
