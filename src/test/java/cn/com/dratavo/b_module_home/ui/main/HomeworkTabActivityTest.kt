/*
 * Opens the homework tab screen for class c1, homework t22 and course k22 against the test server,
 * and checks each of its three fragments. The tab helper looks a fragment up by its position in
 * the fragment manager and first asserts that it was given homework t22, so every check also
 * proves the homework reached that page. The tests cover the tab titles and switching, the student
 * counts and list, the H5 report page with its JavaScript bridge, and the answer wall that opens a
 * picture viewer.
 */
package cn.com.dratavo.b_module_home.ui.main

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import cn.com.dratavo.a_common.app.config.WebViewConfig
import cn.com.dratavo.a_common.app.widget.webview.MyWebView
import cn.com.dratavo.a_common.data.model.bean.H5ItemBean
import cn.com.dratavo.a_common.data.model.bean.H5JsonBean
import cn.com.dratavo.a_common.data.model.bean.ImageCombineWrapperBean
import cn.com.dratavo.b_module_home.R
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.waitFor


import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A homework's three tabs, its students, its H5 report and its answer wall. */
@RunWith(RobolectricTestRunner::class)
class HomeworkTabActivityTest {

    @get:Rule
    val server = ServerRule()

    private lateinit var tabs: HomeworkTabActivity

    @Before
    fun openHomework() {
        server.logIn()
        val intent = Intent().putExtra("classId", "c1").putExtra("testId", "t22").putExtra("courseId", "k22")
            .putExtra("homeworkName", "练习22 解方程（二）")
        // Every test relies on this having run first, because tabs is lateinit and is only set
        // here.
        tabs = server.open(Robolectric.buildActivity(HomeworkTabActivity::class.java, intent))
    }

    /**
     * The index follows the fragment manager's order, which these tests read as 0 students, 1
     * report and 2 wall.
     */
    private fun <T : View> tab(index: Int, id: Int): T {
        val page = tabs.supportFragmentManager.fragments[index]
        assertEquals("t22", (page.requireArguments().getSerializable("homework") as H5JsonBean).testId)
        return page.requireView().findViewById(id)
    }

    @Test
    fun theTitleIsTheHomeworkAndATabTitleTurnsToItsPage() {
        val titles = ArrayList<String>()
        // Gathers the text of every tv_value view under the indicator in tree order, so the list
        // comes out in the order the tabs are laid out.
        fun collect(v: View) {
            if (v.id == R.id.tv_value) titles.add((v as TextView).text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(tabs.findViewById(R.id.magic_indicator))
        assertEquals(listOf("学生报告", "作业报告", "作业墙"), titles)
        assertEquals("练习22 解方程（二）", tabs.findViewById<TextView>(cn.com.dratavo.a_common.R.id.tv_title_name).text)
        (tabs.findViewById<View>(R.id.magic_indicator)).let { indicator ->
            var title: View? = null
            fun find(v: View) {
                // The click is sent to the title's parent view, the one that carries the tab's
                // click, not to the TextView itself.
                if (v is TextView && v.text == "作业墙") title = v.parent as View
                if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
            }
            find(indicator)
            title!!.performClick()
        }
        // Position 2 is the third tab, the wall, so the click on its title moved the pager.
        assertEquals(2, tabs.findViewById<ViewPager>(R.id.viewPager).currentItem)
    }

    @Test
    fun theStudentsTabCountsSubmissionsAndListsTheClass() {
        val students = tab<RecyclerView>(0, R.id.rv_student)
        waitFor { students.adapter!!.itemCount == 2 }
        // Each count is read over the class size; with two students, 2/2 means every student and
        // 1/2 means one of the two.
        assertEquals("2/2", tab<TextView>(0, R.id.tv_submit_num).text.toString())
        assertEquals("1/2", tab<TextView>(0, R.id.tv_review_num).text.toString())
        assertEquals("1/2", tab<TextView>(0, R.id.tv_fix_num).text.toString())
        // A RecyclerView creates no rows until it is measured and laid out, so a view holder at
        // position 1 can only be found after these calls.
        students.measure(0, 0)
        students.layout(0, 0, 720, 1000)
        val row = students.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("赵敏", row.findViewById<TextView>(R.id.tv_stu_name).text)
        assertEquals("已批阅", row.findViewById<TextView>(R.id.tv_status).text)
    }

    @Test
    fun theReportTabLoadsTheHomeworkReportPageWithItsHomeworkAndItsBridgeOpensAQuestion() {
        val web = tab<MyWebView>(1, R.id.webView)
        // The page is not really loaded here, so onPageFinished is called by hand to run the code
        // that hands the homework to the page.
        shadowOf(web).webViewClient.onPageFinished(web, web.url)
        val js = shadowOf(web).lastEvaluatedJavascript
        // The script must call window.initH5HomeworkPage with a JSON payload that holds the
        // homework and course ids from the intent.
        assertTrue(js, js.startsWith("window.initH5HomeworkPage(") && js.contains("\"testId\":\"t22\"") && js.contains("\"courseId\":\"k22\""))
        // The report URL is the server base plus the fixed H5 path, followed by the route after
        // the hash.
        assertEquals(server.server.base() + "/html/homework/dist/index.html#/report/homework", WebViewConfig.getH5Url("/report/homework"))

        // an item may name its homework by homeworkId alone
        web.clickItemDetails("{\"items\":[{\"questionId\":\"q1\",\"testId\":\"t22\"},{\"questionId\":\"q2\",\"homeworkId\":\"t22\"}],\"index\":1}")
        val next = shadowOf(tabs).nextStartedActivity
        assertEquals("cn.com.dratavo.a_common.ui.base.WebSingleDetailActivity", next.component!!.className)
        // The detail screen receives the whole item list plus a position; index 1 selects the
        // second item, the one that named only homeworkId.
        val item = (next.getSerializableExtra("list") as ArrayList<H5ItemBean>)[next.getIntExtra("position", -1)]
        // testId comes back as t22 even though that item carried only homeworkId, so the bridge
        // fills one from the other.
        assertEquals(listOf("q2", "t22"), listOf(item.questionId, item.testId))
    }

    @Test
    fun theWallListsExcellentAnswersAndTypicalErrorsAndACardOpensItsPictures() {
        val wall = tab<RecyclerView>(2, R.id.recycleView)
        waitFor { wall.adapter!!.itemCount > 1 }
        // The !! on layoutManager fails early if it is missing; measure and layout then create
        // child 0, the header.
        val header = wall.layoutManager!!.let { wall.measure(0, 0); wall.layout(0, 0, 720, 3000); wall.getChildAt(0) }
        // The header holds the two counts, excellent answers and typical errors, and both are 2 on
        // this server's data.
        assertEquals("2", header.findViewById<TextView>(R.id.tv_right).text)
        assertEquals("2", header.findViewById<TextView>(R.id.tv_wrong).text)
        // both kinds of questions: the first tab (课外任务) lists the extension question
        val group = wall.getChildAt(1)
        assertEquals("拓展题", group.findViewById<TextView>(R.id.tv_group_number).text)
        group.findViewById<View>(R.id.bg_item).performClick()
        // The viewer may start only after work that follows the click, so the test waits instead
        // of reading the next activity at once.
        waitFor { shadowOf(tabs).peekNextStartedActivity() != null }
        val next = shadowOf(tabs).nextStartedActivity
        assertEquals("cn.com.dratavo.a_common.ui.base.ImageCombineActivity", next.component!!.className)
        val pictures = next.getSerializableExtra("bean") as ImageCombineWrapperBean
        // Each title names the question, the kind of answer and the student; there is one title
        // per picture list.
        assertEquals(listOf("拓展题（典型错误：赵敏）"), pictures.titleList)
        // The last image of the first picture list is the student's snapshot, served under the
        // homework picture path.
        assertTrue(pictures.imgList[0].last().endsWith("/homework/picture/snapshot-w4.png"))
    }
}
