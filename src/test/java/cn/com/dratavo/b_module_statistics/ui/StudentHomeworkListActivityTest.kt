package cn.com.dratavo.b_module_statistics.ui

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import cn.com.dratavo.a_common.data.model.bean.H5JsonBean
import cn.com.dratavo.b_module_statistics.R
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.waitFor


import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StudentHomeworkListActivityTest {
    @get:Rule val server = ServerRule()

    @Test
    fun listsTheStudentsHomeworkNewestFirstWithItsState() {
        server.logIn()
        val student = H5JsonBean(classId = "c1", lessonId = "2", userId = "s2")
        val page = Robolectric.buildActivity(StudentHomeworkListActivity::class.java,
            Intent().putExtra("studentBean", student)).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        fun column(id: Int) = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
        waitFor { column(R.id.tv_homework_name).size == 3 }
        assertEquals(listOf("一元一次方程(二)", "一元一次方程(一)", "有理数加减练习"), column(R.id.tv_homework_name))
        assertEquals(listOf("12-15", "12-08", "12-01"), column(R.id.tv_commit))
        assertEquals(listOf("未提交", "已批阅", "已批阅"), column(R.id.tv_State))
    }
}
