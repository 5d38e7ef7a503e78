/*
 * Drives the publishing screen and its grade and book pickers against the test server. The teacher
 * is logged in with a class bean that sets class c1, grade 7 and notebook n1. The publish test
 * ticks catalogue rows, tries to publish with no class chosen, then adds a second class, publishes
 * and reads both classes' homework lists back from the API. The picker tests subscribe to the
 * LiveBus keys the pickers post on, then check the value sent and that the picker closes.
 */
package cn.com.dratavo.b_module_home.ui.publish

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.widget.adapter.SingleCheckAdapter
import cn.com.dratavo.a_common.data.model.bean.ClassListBean
import cn.com.dratavo.a_common.data.model.bean.HomeworkNoteBean
import cn.com.dratavo.a_common.data.model.bean.SelectGradeBean
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger
import cn.com.dratavo.b_module_home.R
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.lastToast
import cn.com.dratavo.testing.waitFor

import com.zhy.view.flowlayout.TagFlowLayout

import java.time.Duration

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Publishing a book's catalogue entries to classes, choosing the grade and the book. */
@RunWith(RobolectricTestRunner::class)
class PublishHomeworkActivityTest {

    @get:Rule
    val server = ServerRule()

    @Before
    fun logIn() {
        // This class bean decides what the publish screen starts from; grade 7 and notebook n1 are
        // the values the tests below expect to see and to query.
        server.logIn { classBean = ClassListBean(classId = "c1", className = "初一(1)班", gradeId = "7", noteId = "n1") }
    }

    /**
     * Lays the list out in a 720 by 3000 box so its rows exist, then returns the first row whose
     * tv_section, or any direct TextView child, shows text. Text nested deeper is not searched.
     */
    private fun RecyclerView.row(text: String): View {
        measure(0, 0)
        layout(0, 0, 720, 3000)
        for (i in 0 until childCount) {
            val row = getChildAt(i)
            if (row.findViewById<TextView>(R.id.tv_section)?.text == text || (row as? android.view.ViewGroup)?.let { g ->
                    (0 until g.childCount).any { (g.getChildAt(it) as? TextView)?.text == text } } == true) return row
        }
        // A missing row fails the test at once and names the text that was sought.
        throw AssertionError("no row $text")
    }

    @Test
    fun tickedEntriesOfTheClassNotebookArePublishedToTheChosenClassesAndShowInItsList() {
        val publish = server.open(Robolectric.buildActivity(PublishHomeworkActivity::class.java))
        val classes = publish.findViewById<TagFlowLayout>(R.id.id_flowlayout)
        // Two chips are expected at first: the class from the login bean and the more-classes
        // chip.
        waitFor { classes.childCount == 2 && publish.findViewById<TextView>(R.id.tv_class).text == "数学练习册" }
        assertEquals("七年级", publish.findViewById<TextView>(R.id.tv_grade).text)

        val catalogue = publish.findViewById<RecyclerView>(R.id.rv_class)
        catalogue.row("第一章 有理数").performClick()
        catalogue.row("1.3 有理数的加减法").performClick()
        publish.findViewById<View>(R.id.tv_publish).performClick()
        // Publishing with entries ticked but no class chosen is refused with a toast.
        assertEquals("请选择班级", lastToast())

        assertEquals("更多班级", (classes.getChildAt(1) as TextView).text)
        classes.getChildAt(1).performClick()
        classes.getChildAt(0).performClick()
        classes.getChildAt(1).performClick()
        // After these three taps, child 1 shows the second class instead of the more chip.
        assertEquals("初一(2)班", (classes.getChildAt(1) as TextView).text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // a second tap, not a repeat
        publish.findViewById<View>(R.id.tv_publish).performClick()
        // The screen closes itself once publishing succeeds, so isFinishing marks the end of the
        // request.
        waitFor { publish.isFinishing }
        assertEquals("发布成功", lastToast())

        val c1 = runBlocking { HttpRequestManger.apiService.homeworkList("c1", "2", "n1", 1, 20) }.result
        // Class c1 ends up with 23 records, with the published entry first in the list.
        assertEquals(23, c1.recordCount)
        assertEquals("1.3 有理数的加减法", c1.data[0].name)
        val c2 = runBlocking { HttpRequestManger.apiService.homeworkList("c2", "2", "n1", 1, 20) }.result
        // Class c2 lists only the ticked section; the chapter row tapped before it was not
        // published as an entry of its own.
        assertEquals(listOf("1.3 有理数的加减法"), c2.data.map { it.name })
    }

    @Test
    fun theGradeListOffersTheTeachersGradesAndPostsTheChosenOne() {
        var chosen: SelectGradeBean? = null
        // observeForever needs no lifecycle owner, so the value the picker posts is caught even
        // though no activity observes it.
        LiveBus.get().subscribe("homework_publish_select_grade", SelectGradeBean::class.java).observeForever { chosen = it }
        val select = Robolectric.buildActivity(SelectGradeActivity::class.java, Intent().putExtra("id", "7")).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.rv_homework)
        waitFor { list.adapter!!.itemCount == 2 }
        // The grade passed as id 7 comes back preselected in the first row.
        assertTrue((list.adapter as SingleCheckAdapter).data[0].isSelected)
        list.row("八年级").performClick()
        // Choosing a row posts its grade and closes the picker, with no further waiting needed.
        assertEquals("8", chosen!!.gradeId)
        assertTrue(select.isFinishing)
    }

    @Test
    fun theBookListShowsTheTeachersBooksAndMoreRevealsTheDefaultOnes() {
        var chosen: HomeworkNoteBean? = null
        LiveBus.get().subscribe("homework_publish_select_note", HomeworkNoteBean::class.java).observeForever { chosen = it }
        val select = Robolectric.buildActivity(SelectHomeworkActivity::class.java,
            Intent().putExtra("id", "n1").putExtra("gradeId", "7")).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.rv_homework)
        val adapter = list.adapter as SingleCheckAdapter
        waitFor { adapter.itemCount == 3 }
        // With only the teacher's books shown, the list ends in a more row, three items in all.
        assertEquals(listOf("数学练习册", "数学作业本", "更多作业"), adapter.data.map { it.getCheckedName() })
        list.row("更多作业").performClick()
        // The more row is replaced by the default books, four items in all, with the teacher's
        // books kept first.
        assertEquals(listOf("数学练习册", "数学作业本", "七年级数学上册", "数学课外拓展"), adapter.data.map { it.getCheckedName() })
        list.row("数学课外拓展").performClick()
        assertEquals("n7", chosen!!.id)
        // The chosen default book arrives flagged as out-of-course.
        assertTrue(chosen!!.isOutCourse)
        assertTrue(select.isFinishing)
    }
}
