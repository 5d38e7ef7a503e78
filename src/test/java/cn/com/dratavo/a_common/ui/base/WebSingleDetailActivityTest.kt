/*
 * Opens WebSingleDetailActivity through its launch helper with two wrong-question items, starting
 * at index 1. It then checks the script handed to the page and the previous and next buttons. The
 * js helper fires the client's onPageFinished by hand and returns the last script the WebView
 * evaluated, so each check reads what the page is given after a load.
 */
package cn.com.dratavo.a_common.ui.base

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

import cn.com.dratavo.a_common.R
import cn.com.dratavo.a_common.app.widget.webview.MyWebView
import cn.com.dratavo.a_common.data.model.bean.H5ItemBean
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.lastToast



import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebSingleDetailActivityTest {
    @get:Rule val server = ServerRule()

    @Test
    fun stepsThroughTheWrongQuestionsAndKeepsTheChosenSmallQuestion() {
        server.logIn()
        val items = arrayListOf(H5ItemBean("1", questionId = "q3", homeworkId = "h102"), H5ItemBean("1", questionId = "q4", homeworkId = "h102"))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        WebSingleDetailActivity.launch(host, items, 1)
        val page = Robolectric.buildActivity(WebSingleDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val web = page.findViewById<MyWebView>(R.id.webView)
        // Each call fires onPageFinished again, so the value read is the script made for the item
        // shown at that moment.
        fun js(): String { shadowOf(web).webViewClient.onPageFinished(web, web.url); return shadowOf(web).lastEvaluatedJavascript }
        assertTrue(js(), js().startsWith("window.initH5Page(") && js().contains("\"type\":\"1\",\"questionId\":\"q4\",\"smallTopicId\":\"\",\"homeworkId\":\"h102\""))

        // Index 1 is the last of the two items, so next only shows the toast; pre then moves back
        // to q3.
        page.findViewById<TextView>(R.id.tv_next).performClick()
        assertEquals("已经是最后一题啦", lastToast())
        page.findViewById<TextView>(R.id.tv_pre).performClick()
        assertTrue(js(), js().contains("\"questionId\":\"q3\""))
    }
}
