/*
 * Opens the given URL in a WebView under a title bar with JavaScript enabled. Back walks the
 * WebView history before leaving the page.
 */
package cn.com.dratavo.a_common.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import cn.com.dratavo.a_common.R

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 网页：标题栏 + WebView，extra "title"、"url"
 */
class WebViewActivity : BaseActivity<BaseViewModel>() {

    companion object {
        fun launch(context: Context, title: String, url: String) {
            context.startActivity(Intent(context, WebViewActivity::class.java).apply {
                putExtra("title", title)
                putExtra("url", url)
            })
        }
    }

    override fun layoutId(): Int = R.layout.activity_web_view

    override fun initView(savedInstanceState: Bundle?) {
        // The extras are put as Strings and read back with getSerializableExtra plus toString. A
        // missing url loads an empty string.
        initTitleBar(intent.getSerializableExtra("title")?.toString())
        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getSerializableExtra("url")?.toString() ?: "")
    }

    override fun onBackPressed() {
        val webView = findViewById<WebView>(R.id.web_view)
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
