/*
 * Covers the lesson list screen. One teacher's own lessons arrive newest first, followed by a
 * footer row. For a teacher with no lessons, pull-to-refresh must stay usable. Each test logs in
 * through the rule before building the activity, the second with explicit credentials.
 */
package cn.com.dratavo.b_module_mine.ui.wei

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.waitFor


import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WeiListActivityTest {
    @get:Rule val server = ServerRule()

    @Test
    fun listsTheTeachersOwnLessonsNewestFirst() {
        server.logIn()
        val list = Robolectric.buildActivity(WeiListActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.rv_message)
        // More than one item means data rows have arrived, not only the footer, and the list is
        // then laid out so that its first three children exist.
        waitFor { rows.adapter!!.itemCount > 1 }
        rows.measure(0, 0)
        rows.layout(0, 0, 720, 1200)
        // wangqiang's lesson is not among them; the footer says there is no more
        val titles = (0 until 3).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() }
        assertEquals(listOf("线段的中点", "有理数的加法", "一元一次方程的解法"), titles)
        // Three lessons plus the footer row make four adapter items.
        assertEquals(4, rows.adapter!!.itemCount)
    }

    @Test
    fun aTeacherWithNoLessonsCanPullToRefreshAgain() {
        server.logIn("liuyang@dh02", "ly123456")
        val list = Robolectric.buildActivity(WeiListActivity::class.java).setup().get()
        val swipe = list.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // After an empty result the spinner must stop and the layout must stay enabled, or the
        // user could not pull again.
        waitFor { !swipe.isRefreshing && swipe.isEnabled }
    }
}
