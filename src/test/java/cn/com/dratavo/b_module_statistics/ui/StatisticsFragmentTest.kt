/*
 * Opens the statistics tab inside a bare AppCompatActivity for a logged-in user whose current
 * class is set, then checks its child pages. Each test calls openTab first because it sets the
 * class bean that the pages read. Class changes are sent the way the main screen sends them, as a
 * homework_top_class event on LiveBus. The first test covers the class report web page and its
 * switch to a group title. The second covers the student list for the first class, for another
 * class, and for a group.
 */
package cn.com.dratavo.b_module_statistics.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.data.model.bean.ClassListBean
import cn.com.dratavo.b_module_statistics.R
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.waitFor


import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StatisticsFragmentTest {
    @get:Rule val server = ServerRule()

    private fun openTab(): StatisticsFragment {
        // The block sets classBean before the tab opens, and its c1, grade 7 and n1 values are
        // what the report script later receives.
        server.logIn {
            classBean = ClassListBean(classId = "c1", gradeId = "7", noteId = "n1")
        }
        val host = server.open(Robolectric.buildActivity(AppCompatActivity::class.java))
        val tab = StatisticsFragment()
        // commitNow adds the fragment synchronously, so the tab is attached to the host's content
        // view when openTab returns.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        return tab
    }

    /** The text of each row's [id] in the list. */
    private fun column(list: RecyclerView, id: Int) =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    @Test
    fun classReportPageIsInitialisedWithTheCurrentClassAndBecomesTheGroupReport() {
        val tab = openTab()
        // The test waits until page 0 has a view before looking up the web view inside it.
        waitFor { tab.fragments[0].view != null }
        val web = tab.fragments[0].requireView().findViewById<ReportWebView>(R.id.webView)
        // onPageFinished is called by hand, which makes the page run its init script. The script
        // must start with the server base as hostUrl and carry lesson 2 followed by the class
        // bean's grade, class and note ids, in that order.
        shadowOf(web).webViewClient.onPageFinished(web, web.url)
        val js = shadowOf(web).lastEvaluatedJavascript
        assertTrue(js, js.startsWith("window.initH5ClassroomPage({\"hostUrl\":\"${server.server.base()}\""))
        assertTrue(js, js.contains("\"lessonId\":\"2\",\"gradeId\":\"7\",\"classId\":\"c1\",\"noteId\":\"n1\""))

        // A bean with class g1 and typeId 3 is posted, and the indicator titles are then expected
        // to include the group report text.
        LiveBus.get().postEvent("homework_top_class", ClassListBean(classId = "g1", typeId = "3"))
        val titles = tab.requireView().findViewById<View>(R.id.magic_indicator)
        val found = arrayListOf<View>()
        waitFor { titles.findViewsWithText(found, "小组报告", View.FIND_VIEWS_WITH_TEXT); found.isNotEmpty() }
    }

    @Test
    fun studentReportListsTheClassWithHandedInCountsAndAccuracy() {
        val tab = openTab()
        waitFor { tab.fragments[1].view != null }
        val list = tab.fragments[1].requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { column(list, R.id.tv_name).size == 2 }
        assertEquals(listOf("李明", "赵敏"), column(list, R.id.tv_name))
        // counted from the homework lists' homework and submissions, accuracy from the answer sheets
        assertEquals(listOf("22/24", "22/24"), column(list, R.id.tv_commit))
        // Per-student accuracy percentages are checked in the same row order as the names.
        assertEquals(listOf("50%", "17%"), column(list, R.id.tv_right))

        // another class chosen on the main screen: its students only
        LiveBus.get().postEvent("homework_top_class", ClassListBean(classId = "c2", noteId = ""))
        // Posting another class replaces the rows; c2 with an empty note yields a single student
        // who handed in 1 of 2.
        waitFor { column(list, R.id.tv_name) == listOf("陈杰") }
        assertEquals(listOf("1/2"), column(list, R.id.tv_commit))

        // a group: its members, of any class
        LiveBus.get().postEvent("homework_top_class", ClassListBean(classId = "g1", noteId = ""))
        waitFor { column(list, R.id.tv_name) == listOf("李明", "陈杰") }
    }
}
