/*
 * Checks HomeworkFragment's homework list and SearchHomeworkActivity's keyword search against the
 * ServerRule server, after a login that sets class c1 with notebook n1. The fragment gets its
 * class from a homework_top_class event on LiveBus. Its HomeworkListAdapter then fills page by
 * page, and onLoadMore asks for the next page. The search reacts to text set in et_search. waitFor
 * covers the asynchronous loads in both tests.
 */
package cn.com.dratavo.b_module_home.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.data.model.bean.ClassListBean
import cn.com.dratavo.b_module_home.R
import cn.com.dratavo.b_module_home.adapter.HomeworkListAdapter
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.waitFor


import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A class's homework by notebook, page by page, and the keyword search. */
@RunWith(RobolectricTestRunner::class)
class HomeworkListTest {

    @get:Rule
    val server = ServerRule()

    @Before
    fun logIn() {
        server.logIn { classBean = ClassListBean(classId = "c1", className = "初一(1)班", gradeId = "7", noteId = "n1") }
    }

    @Test
    fun theChosenClassListsItsNotebooksHomeworkPageByPageAndAClosedClassHidesPublishing() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = HomeworkFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The class is posted with status "0", the closed case named in the test, which is why the
        // publish button is expected to be INVISIBLE.
        LiveBus.get().postEvent("homework_top_class", CacheUtil.getUser()!!.classBean.copy(status = "0"))
        val adapter = fragment.requireView().findViewById<RecyclerView>(R.id.rv_homework).adapter as HomeworkListAdapter
        // Worked: 20 items on the first page, plus 2 after onLoadMore, gives 22; index 21 is the
        // last item.
        waitFor { adapter.data.size == 20 }
        assertEquals("练习22 解方程（二）", adapter.data[0].name)
        assertEquals(View.INVISIBLE, fragment.requireView().findViewById<View>(R.id.iv_publish_homework).visibility)

        fragment.onLoadMore()
        waitFor { adapter.data.size == 22 }
        assertEquals("练习1 正数和负数", adapter.data[21].name)
    }

    @Test
    fun aKeywordFindsTheTeachersHomeworkAndNoMatchShowsTheEmptyPage() {
        val search = Robolectric.buildActivity(SearchHomeworkActivity::class.java).setup().get()
        val adapter = search.findViewById<RecyclerView>(R.id.rv_homework).adapter as HomeworkListAdapter
        search.findViewById<EditText>(R.id.et_search).setText("有理数")
        waitFor { adapter.data.size == 6 }
        assertEquals("单元测试 有理数", adapter.data[0].name)

        search.findViewById<EditText>(R.id.et_search).setText("三角形")
        // No match leaves the adapter empty and shows the load tip view. That view comes from the
        // common module, hence its R class.
        waitFor { search.findViewById<TextView>(cn.com.dratavo.a_common.R.id.tv_load_tips)?.isShown == true }
        assertEquals(0, adapter.data.size)
    }
}
