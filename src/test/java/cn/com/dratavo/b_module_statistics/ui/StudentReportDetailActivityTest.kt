/*
 * Covers the per-student report page, opened on the student list that apiService.userList returns
 * for c1 and lesson 2, at position 0. The first test tries to step back from the first student,
 * which only shows a toast. It then steps forward, checks that the web page's init script names
 * s2, and opens that student's homework list. The second test plays a report video through
 * MyWebView.playVideo in WeiPlayActivity and leaves through the player's back button. Each test
 * starts with openClassReport, which logs in before fetching the list.
 */
package cn.com.dratavo.b_module_statistics.ui

import android.content.Intent
import android.widget.TextView

import cn.com.dratavo.a_common.app.widget.webview.MyWebView
import cn.com.dratavo.a_common.data.model.bean.H5JsonBean
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger
import cn.com.dratavo.b_module_mine.ui.wei.WeiPlayActivity
import cn.com.dratavo.b_module_statistics.R
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.lastToast

import java.time.Duration

import kotlinx.coroutines.runBlocking

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StudentReportDetailActivityTest {
    @get:Rule val server = ServerRule()

    @Test
    fun stepsThroughTheListedStudentsAndOpensTheirHomework() {
        val page = openClassReport()
        val title = page.findViewById<TextView>(cn.com.dratavo.a_common.R.id.tv_title_name)
        val web = page.findViewById<MyWebView>(R.id.webView)
        assertEquals("李明", title.text.toString())

        // Previous at position 0 stays on the same student, and the toast explains why.
        page.findViewById<TextView>(R.id.tv_pre).performClick()
        assertEquals("已经是第一个学生啦", lastToast())
        page.findViewById<TextView>(R.id.tv_next).performClick()
        assertEquals("赵敏", title.text.toString())
        // The page load is finished by hand so that the init script for the new student runs and
        // can be read back.
        shadowOf(web).webViewClient.onPageFinished(web, web.url)
        val js = shadowOf(web).lastEvaluatedJavascript
        assertTrue(js, js.startsWith("window.initH5StudentPage(") && js.contains("\"userId\":\"s2\""))

        shadowOf(page.mainLooper).idleFor(Duration.ofMillis(600))
        page.findViewById<TextView>(R.id.tv_all).performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(StudentHomeworkListActivity::class.java.name, next.component?.className)
        // The extra is the current student's H5JsonBean, so stepping forward must also change the
        // student the page passes on.
        assertEquals("s2", (next.getSerializableExtra("studentBean") as H5JsonBean).userId)
    }

    @Test
    fun theReportsVideoPlaysInThePlayerAndBackLeaves() {
        val page = openClassReport()
        val url = server.server.base() + "/video/q1.mp4"
        page.findViewById<MyWebView>(R.id.webView).playVideo(url) // the page's script calls window.AndroidJs.playVideo

        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WeiPlayActivity::class.java.name, opened.component?.className)
        val play = Robolectric.buildActivity(WeiPlayActivity::class.java, opened).setup().get()
        // Idling the main looper lets the player set up and start before its state is read.
        shadowOf(play.mainLooper).idle()
        val player = play.findViewById<GSYVideoPlayer>(cn.com.dratavo.b_module_mine.R.id.detailPlayer)
        // mUrl is read by reflection from GSYVideoPlayer, so the exact URL handed to the player
        // can be compared.
        assertEquals(url, GSYVideoPlayer::class.java.getDeclaredField("mUrl").apply { isAccessible = true }.get(player))
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, player.currentState)
        player.backButton.performClick()
        assertTrue(play.isFinishing)
    }

    /** Logged in, the report page of 初一(1)班's students, at the first one. */
    private fun openClassReport(): StudentReportDetailActivity {
        server.logIn()
        // result!! fails at once if the server returns no list, and the list itself is passed as
        // the data extra.
        val students = runBlocking { HttpRequestManger.apiService.userList("c1", "2", "") }.result!!
        return Robolectric.buildActivity(StudentReportDetailActivity::class.java,
            Intent().putExtra("data", students).putExtra("position", 0)).setup().get()
    }
}
