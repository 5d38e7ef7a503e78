/*
 * Checks the full wrong-question list for class c1 with an empty note. It covers the list's four
 * questions, narrowing them by knowledge point and then by accuracy, and opening a question. The
 * choose helper lets 600 ms pass, taps a filter label, waits for a row with the given text in the
 * latest popup, and taps that row. The filters stack: the accuracy filter applies on top of the
 * chosen knowledge point. The remaining row opens WebSingleDetailActivity with a list of
 * H5ItemBean.
 */
package cn.com.dratavo.b_module_wrongquestion.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.com.dratavo.a_common.data.model.bean.ClassListBean
import cn.com.dratavo.a_common.data.model.bean.H5ItemBean
import cn.com.dratavo.a_common.ui.base.WebSingleDetailActivity
import cn.com.dratavo.b_module_wrongquestion.R
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.waitFor

import java.time.Duration


import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WrongListActivityTest {
    @get:Rule val server = ServerRule()

    @Test
    fun filtersByKnowledgePointAndAccuracyAndOpensAQuestion() {
        server.logIn {
            classBean = ClassListBean(classId = "c1", gradeId = "7", noteId = "")
        }
        val page = Robolectric.buildActivity(WrongListActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rv_note)
        // numbers reads page.dataList directly rather than the views, so it reflects the loaded
        // data even before layout.
        fun numbers() = page.dataList.map { it.questionNo }
        waitFor { numbers().size == 4 }
        // The expected order 1, 3, 2, 5 is not numeric, so the test pins the order the list keeps.
        assertEquals(listOf("1", "3", "2", "5"), numbers())

        // a knowledge point from the popup, then an accuracy no question of it has: nothing
        fun choose(label: Int, text: String) {
            shadowOf(page.mainLooper).idleFor(Duration.ofMillis(600))
            page.findViewById<TextView>(label).performClick()
            shadowOf(page.mainLooper).idle()
            // The popup is the application's latest PopupWindow, and its rows may be bound only
            // after the tap, hence the wait for a row with the text.
            val rows = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recyclerView)
            waitFor { (0 until rows.childCount).any { rows.getChildAt(it).findViewById<TextView>(R.id.tv_className).text == text } }
            (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_className).text == text }.performClick()
        }
        choose(R.id.tv_all_knowledge, "一元一次方程")
        waitFor { numbers() == listOf("2", "5") }
        choose(R.id.tv_all_rate, "=0%")
        // An empty result leaves no rows to wait for, so the test waits for refreshing to stop
        // before asserting an empty list.
        waitFor { !page.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing }
        assertEquals(emptyList<String>(), numbers())
        choose(R.id.tv_all_rate, "<=25%")
        waitFor { numbers() == listOf("2") }

        list.getChildAt(0).performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(WebSingleDetailActivity::class.java.name, next.component?.className)
        // The tapped row for question 2 must pass a list whose first entry carries question id q3
        // and homework h102.
        assertEquals(H5ItemBean("1", questionId = "q3", homeworkId = "h102"), (next.getSerializableExtra("list") as ArrayList<*>)[0])
    }
}
