/*
 * Opens one student's homework list from an H5JsonBean holding class c2, lesson 2 and user s3,
 * checks its rows, and follows one row into the homework module. The local column helper reads one
 * text view from every laid-out child and skips children that lack it, so the waits compare whole
 * columns. Tapping a row starts HomeworkTabActivity, which the test builds from the recorded
 * intent, and its first fragment should list one student with 1/1 submitted.
 */
package cn.com.dratavo.b_module_statistics.ui

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import cn.com.dratavo.a_common.data.model.bean.H5JsonBean
import cn.com.dratavo.b_module_home.ui.main.HomeworkTabActivity
import cn.com.dratavo.b_module_statistics.R
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.waitFor


import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StudentHomeworkListActivityTest {
    @get:Rule val server = ServerRule()

    @Test
    fun listsTheStudentsHomeworkNewestFirstWithItsStateAndARowOpensItsSubmissions() {
        server.logIn()
        val student = H5JsonBean(classId = "c2", lessonId = "2", userId = "s3")
        val page = Robolectric.buildActivity(StudentHomeworkListActivity::class.java,
            Intent().putExtra("studentBean", student)).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        fun column(id: Int) = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
        // Two names mean both rows are bound, and the dates and states are then read in the same
        // newest-first order.
        waitFor { column(R.id.tv_homework_name).size == 2 }
        assertEquals(listOf("练习2 数轴", "练习1 正数和负数"), column(R.id.tv_homework_name))
        assertEquals(listOf("11-05", "11-02"), column(R.id.tv_commit))
        assertEquals(listOf("未提交", "已批阅"), column(R.id.tv_State))

        // the homework of the class's lists: its tabs open on its submissions
        list.getChildAt(1).performClick()
        // Robolectric does not launch a started activity on its own, so the test builds
        // HomeworkTabActivity from the intent the application recorded.
        val tabs = Robolectric.buildActivity(HomeworkTabActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        val tab = tabs.supportFragmentManager.fragments[0].requireView()
        waitFor { tab.findViewById<RecyclerView>(cn.com.dratavo.b_module_home.R.id.rv_student).adapter!!.itemCount == 1 }
        assertEquals("1/1", tab.findViewById<TextView>(cn.com.dratavo.b_module_home.R.id.tv_submit_num).text.toString())
    }
}
