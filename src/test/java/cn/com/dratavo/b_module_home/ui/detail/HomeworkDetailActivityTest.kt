/*
 * Exercises HomeworkDetailActivity for two students of homework t22 in class c1. It covers header
 * figures, student switching, grading, stroke file download, replay, the check screen and drawn
 * comments. Each test logs in first. open builds the intent with a UserListAndIndex that picks the
 * student and waits until tv_play is visible, which the tests take as the page being loaded.
 * SettingConfig is global, so close resets it; otherwise the settings set for the comment upload
 * would keep the comment button on in later tests.
 */
package cn.com.dratavo.b_module_home.ui.detail

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider

import cn.com.dratavo.a_common.app.config.FilePathUtils
import cn.com.dratavo.a_common.app.config.SettingConfig
import cn.com.dratavo.a_common.data.model.bean.StudentInfo
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.UserListAndIndex
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger
import cn.com.dratavo.b_module_home.R
import cn.com.dratavo.b_module_home.ui.widget.DotHeaderView
import cn.com.dratavo.b_module_home.ui.widget.DotPageSeqView
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.lastToast
import cn.com.dratavo.testing.waitFor

import java.io.File
import java.time.Duration

import kotlinx.coroutines.runBlocking

import me.alnerix.imaging.IMGEditActivity

import org.json.JSONArray

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeworkDetailActivityTest {

    @get:Rule
    val server = ServerRule()

    @After
    fun close() {
        SettingConfig.setSettingInfo(null)
    }

    @Before
    fun login() {
        server.logIn()
    }

    /**
     * index picks the student: 0 is 李明 (s1), 1 is 赵敏 (s2). Both share c1, k22 and t22, the same
     * ids the direct server calls below use.
     */
    private fun open(index: Int): HomeworkDetailActivity {
        val students = arrayListOf(
            StudentInfo("s1", "李明", "c1", "k22", "t22", "1"),
            StudentInfo("s2", "赵敏", "c1", "k22", "t22", "1")
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), HomeworkDetailActivity::class.java)
            .putExtra("userListAndIndex", UserListAndIndex(index, students))
        val activity = server.open(Robolectric.buildActivity(HomeworkDetailActivity::class.java, intent))
        waitFor { activity.findViewById<View>(R.id.tv_play).visibility == View.VISIBLE }
        return activity
    }

    private fun text(id: Int, activity: HomeworkDetailActivity) = text(id, activity.window.decorView)

    private fun text(id: Int, view: View) = view.findViewById<TextView>(id).text.toString()

    /**
     * Depth first over the tree. A DotPageSeqView is returned as it is, without looking into its
     * children, so nested ones would not be counted.
     */
    private fun seqViews(group: View): List<DotPageSeqView> = when (group) {
        is DotPageSeqView -> listOf(group)
        is ViewGroup -> (0 until group.childCount).flatMap { seqViews(group.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun showsTheStudentsMarkedPagesAndSwitchesStudents() {
        val activity = open(0)
        assertEquals("50%", text(R.id.tv_right_rate, activity))
        assertEquals("25min", text(R.id.tv_total_time, activity))
        assertEquals("0", text(R.id.tv_total_score, activity))
        // six questions and the comment frame
        assertEquals(7, seqViews(activity.window.decorView).size)

        // On the first student, pre only toasts. Next then loads s2. The wait checks both the
        // button and the 31min figure, because tv_play is already visible from s1 and alone would
        // not prove the switch.
        activity.findViewById<View>(R.id.tv_pre).performClick()
        assertEquals("已经是第一位学生了", lastToast())

        activity.findViewById<View>(R.id.tv_next).performClick()
        waitFor { activity.findViewById<View>(R.id.tv_play).visibility == View.VISIBLE && text(R.id.tv_total_time, activity) == "31min" }
        assertEquals("良", text(R.id.tv_expresion, activity))
        assertEquals("书写工整，注意移项变号", text(R.id.tv_comment_content, activity))
    }

    @Test
    fun theResultTilesShowRightOrWrongWithoutAScoreAndTheScoreGivenOtherwise() {
        val activity = open(1)
        // 赵敏: three wrong choices, 8 of 10, a subjective question without a score marked right, 2 of 5
        val header = (activity.findViewById<ViewGroup>(R.id.dotScrollView).getChildAt(0) as ViewGroup).getChildAt(0) as DotHeaderView
        // The test measures and lays out the list by hand at 720 by 400 so its child tiles exist
        // to be read.
        val tiles = header.findViewById<RecyclerView>(R.id.recycler_view).apply { measure(0, 0); layout(0, 0, 720, 400) }
        assertEquals(listOf("×", "×", "×", "8", "√", "2"),
            (0 until tiles.childCount).map { tiles.getChildAt(it).findViewById<TextView>(R.id.tv_value).text.toString() })
    }

    @Test
    fun gradingAQuestionRefusesAScoreOverFullMarksThenStoresItAndRefreshesTheHeader() {
        val activity = open(0)
        // q4 is the scored question with 10 full marks, so its dialog shows the score field.
        seqViews(activity.window.decorView).first { it.seq.questionId == "q4" }.performClick()
        val dialog = activity.supportFragmentManager.findFragmentByTag("bottomDialog")!!.requireView()
        // a scored question's header names it too
        assertEquals("批改（4）", text(R.id.tv_title, dialog) + text(R.id.tv_seq, dialog))
        val score = dialog.findViewById<EditText>(R.id.et_score)
        assertEquals("", score.text.toString())

        // 12 is over the 10 full marks, so saving is refused with a toast.
        score.setText("12")
        dialog.findViewById<View>(R.id.tv_next).performClick()
        assertEquals("该题满分10分", lastToast())

        score.setText("9.5")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // the button takes one tap in 500 ms
        dialog.findViewById<View>(R.id.tv_next).performClick()
        // Worked: the total was 0 before, so after 9.5 is saved it reads 9.5.
        waitFor { text(R.id.tv_total_score, activity) == "9.5" }
        assertEquals("批改已保存", lastToast())
        // the dialog moved on to question 5
        assertEquals("（5）", dialog.findViewById<TextView>(R.id.tv_seq).text.toString())
        // The server's copy is read back to show the score was stored and not only shown.
        assertEquals("9.5", runBlocking {
            HttpRequestManger.apiService.getHomeworkDetail2("s1", "t22", "c1", "k22")
        }.result.seqList.first { it.questionId == "q4" }.score)
    }

    @Test
    fun thePagesStrokeFilesAreDownloadedIntoTheStudentsFreshFolder() {
        // The folder name is built from the homework and student ids. A stale file is put there
        // first and must be gone after open, which shows the folder is emptied before the
        // download.
        val folder = File(FilePathUtils.getTrajectoryPath(ApplicationProvider.getApplicationContext()), "Homework_t22_s2")
        folder.mkdirs()
        File(folder, "stale.txt").writeText("[]")
        open(1)
        assertEquals(
            listOf("student_answer_page_10.2.1.1.txt", "student_answer_page_10.2.1.2.txt", "teacher_answer_page_10.2.1.1.txt", "teacher_answer_page_10.2.1.2.txt"),
            folder.list()!!.sorted()
        )
        // page 1: the student's three choices and the teacher's cross on question 4 (8 of 10: two strokes); page 2: a tick and a cross
        assertTrue(JSONArray(File(folder, "student_answer_page_10.2.1.1.txt").readText()).length() > 0)
        // Counts points with cmd 2, the pen down that starts each stroke, so the result is the
        // number of strokes. A cross is two strokes and a tick one, giving 2 and 3.
        val strokes = { name: String -> JSONArray(File(folder, name).readText()).let { a -> (0 until a.length()).count { a.getJSONObject(it).getInt("cmd") == 2 } } }
        assertEquals(2, strokes("teacher_answer_page_10.2.1.1.txt"))
        assertEquals(3, strokes("teacher_answer_page_10.2.1.2.txt"))
    }

    @Test
    fun replaysTheStudentsStrokesToTheEnd() {
        val activity = open(0)
        activity.findViewById<View>(R.id.tv_play).performClick()
        // The play screen is built from the intent tv_play started; its seek bar's max is set once
        // the points load.
        val play = Robolectric.buildActivity(HomeworkDetailPlayActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val seekBar = play.findViewById<ViewGroup>(R.id.playActionView).getChildAt(1) as SeekBar
        waitFor { seekBar.max > 0 }
        // every point of the student's two pages, as the server's stroke files have them
        val files = File(FilePathUtils.getTrajectoryPath(activity), "Homework_t22_s1").listFiles()!!.filter { it.name.startsWith("student_answer_page_") }
        assertEquals(2, files.size)
        // The seek bar's max equals the number of points across the student's two files.
        assertEquals(files.sumOf { JSONArray(it.readText()).length() }, seekBar.max)

        (play.findViewById<ViewGroup>(R.id.playActionView).getChildAt(0) as TextView).performClick()
        // The first child of playActionView starts playback. The wait lasts until progress reaches
        // max, after which the label reads 播放 again.
        waitFor { seekBar.progress == seekBar.max }
        assertEquals("播放", (play.findViewById<ViewGroup>(R.id.playActionView).getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun theHiddenCheckScreenListsTheQuestionsAndTheirScoreButtons() {
        val activity = open(0)
        // The check button is INVISIBLE but still takes the click that opens
        // HomeworkDetailCheckActivity.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.tv_check).visibility)
        activity.findViewById<View>(R.id.tv_check).performClick()
        val check = server.open(Robolectric.buildActivity(HomeworkDetailCheckActivity::class.java, shadowOf(activity).nextStartedActivity))
        val tabs = (check.findViewById<ViewGroup>(R.id.checkTabLayout)).getChildAt(0) as ViewGroup
        // One tab per question, six in all. The fourth tab shows the right-answer row, with full
        // and half marks of 10 and 5.
        assertEquals(6, tabs.childCount)
        tabs.getChildAt(3).performClick()
        assertEquals(View.VISIBLE, check.findViewById<View>(R.id.ll_right).visibility)
        assertEquals("10分", check.findViewById<TextView>(R.id.tv_score_full).text.toString())
        assertEquals("5分", check.findViewById<TextView>(R.id.tv_score_half).text.toString())
    }

    @Test
    fun aDrawnCommentIsUploadedAndComesBackWithThePage() {
        // Settings from the server turn the comment edit button VISIBLE here; the last test shows
        // it GONE with null settings.
        SettingConfig.setSettingInfo(runBlocking { HttpRequestManger.apiService.getSettingInfo() }.result)
        val activity = open(0)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_comment_edit).visibility)
        activity.findViewById<View>(R.id.iv_comment_edit).performClick()
        val editor = Robolectric.buildActivity(IMGEditActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val bar = (editor.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup)
        bar.getChildAt(1).performClick() // the page: a tick where it is tapped
        (bar.getChildAt(0) as ViewGroup).let { top -> (0 until top.childCount).map { top.getChildAt(it) as TextView }.first { it.text == "完成" } }.performClick()
        // The editor finishes once the upload is done. The toast and the page's commentPageUrl
        // under t22/s1 then confirm the upload.
        waitFor { editor.isFinishing }
        assertEquals("批注提交成功", lastToast())
        val page = runBlocking { HttpRequestManger.apiService.getHomeworkDetail2("s1", "t22", "c1", "k22") }.result.list[0]
        assertTrue(page.commentPageUrl.endsWith("/comment/t22/s1/1-1.png"))
    }

    @Test
    fun aSettingOffForTheSchoolHidesTheCommentButton() {
        // Set to null here as well, so settings from an earlier test cannot leak in.
        SettingConfig.setSettingInfo(null)
        assertEquals(View.GONE, open(0).findViewById<View>(R.id.iv_comment_edit).visibility)
    }
}
