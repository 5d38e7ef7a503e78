/*
 * Hosts the mistakes tab in a bare AppCompatActivity for a user whose class is c1 with note n1. It
 * checks the web page's init script and both ways of reaching the full list of wrong questions.
 * The script must carry the class, the note and showWQList 1 together. The page's link is called
 * directly on the web view and the tab's button is tapped, and each must start WrongListActivity.
 */
package cn.com.dratavo.b_module_wrongquestion.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity

import cn.com.dratavo.a_common.app.widget.webview.MyWebView
import cn.com.dratavo.a_common.data.model.bean.ClassListBean
import cn.com.dratavo.b_module_wrongquestion.R
import cn.com.dratavo.testing.ServerRule


import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WrongFragmentTest {
    @get:Rule val server = ServerRule()

    @Test
    fun mistakesPageShowsTheClassAndLeadsToAllWrongQuestions() {
        server.logIn {
            classBean = ClassListBean(classId = "c1", gradeId = "7", noteId = "n1")
        }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = WrongFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val web = tab.requireView().findViewById<MyWebView>(R.id.webView)
        // The page load is finished by hand, so the fragment runs its init script, which is read
        // back as the last evaluated JavaScript.
        shadowOf(web).webViewClient.onPageFinished(web, web.url)
        val js = shadowOf(web).lastEvaluatedJavascript
        assertTrue(js, js.startsWith("window.initH5MistakesPage(") && js.contains("\"classId\":\"c1\",\"noteId\":\"n1\",\"showWQList\":\"1\""))

        // the page's own link (its script calls AndroidJs.viewAppWQList) and the tab's 全部错题
        web.viewAppWQList()
        // nextStartedActivity takes each started intent only once, so the second check sees only
        // the start caused by the button.
        assertEquals(WrongListActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
        tab.requireView().findViewById<View>(R.id.tv_all).performClick()
        assertEquals(WrongListActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
    }
}
