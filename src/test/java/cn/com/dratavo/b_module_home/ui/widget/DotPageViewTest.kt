/*
 * Tests the page view that renders pen input for one sheet, built straight from the application
 * context with no activity. The first test loads a homework detail from the test server, attaches
 * one question's frame and sets a stroke in dot units. It then checks that the question's result
 * changes both on the view and on the server. The second test sends strokes through
 * DotReceiverHelper into DotRepository and hands the stored list to the page as live grading does.
 * It then reads pixels of the drawn bitmap to check that no line joins a stroke's end to the page
 * point that follows it.
 */
package cn.com.dratavo.b_module_home.ui.widget

import android.graphics.Color
import android.os.Looper
import android.widget.TextView

import androidx.test.core.app.ApplicationProvider

import cn.com.ava.dmpenengine.utils.AvaPageUtil
import cn.com.ava.dmpenserversdk.info.PointInfo
import cn.com.dratavo.a_common.app.help.DotReceiverHelper
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.PageBean
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger
import cn.com.dratavo.a_common.dmpen.constant.DotMatrixPenConstant
import cn.com.dratavo.a_common.dmpen.utils.DotRepository
import cn.com.dratavo.b_module_home.R
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.waitFor

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class DotPageViewTest {

    @get:Rule
    val server = ServerRule()

    @Test
    fun aPenStrokeInAQuestionsFrameIsRecognisedAsItsResult() {
        server.logIn()
        val detail = runBlocking { HttpRequestManger.apiService.getHomeworkDetail2("s1", "t22", "c1", "k22") }.result
        val q5 = detail.seqList.first { it.questionId == "q5" }
        // The question starts unchecked, so a later 1 can only come from the stroke below.
        assertEquals(0, q5.checkStatus)
        val page = DotPageView(ApplicationProvider.getApplicationContext(), pageBean = detail.list[1], index = 1, isDotPreModel = true)
        // The frame is attached before any points are set, so the stroke has a frame to fall into.
        page.addSeqView(q5, 4)

        // one stroke (a tick) in question 5's review frame, in dot units: the pen lifts at the end
        page.setPointList4DotPreModel(arrayListOf(PointInfo(4500, 1000, 2), PointInfo(4560, 1060, 1), PointInfo(4700, 900, 3)))

        waitFor { q5.checkStatus == 1 }
        assertEquals("1", q5.result)
        // The frame header shows a tick for result 1.
        assertEquals("√", page.findViewById<TextView>(R.id.tv_dot_item_header).text.toString())
        // Reading the detail again proves the result was sent to the server and not only kept on
        // the view.
        assertEquals(1, runBlocking { HttpRequestManger.apiService.getHomeworkDetail2("s1", "t22", "c1", "k22") }
            .result.seqList.first { it.questionId == "q5" }.checkStatus)
    }

    /** Live grading for a teacher without a fly threshold (王强): each stroke comes after its page point (the page code in x). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPagePointIsNoPositionSoNoLineRunsToIt() {
        server.logIn("wangqiang@sy01", "wq123456")
        // Zero stands for having no fly threshold; because this is a shared field, it stays zero
        // after this test.
        DotMatrixPenConstant.DOT_FLY_FIX_VALUE = 0
        val bean = PageBean("t22", "s3", "0.1.11.1", "1", "", "", studentPageTrajectoryFilePath = "", teacherPageTrajectoryFilePath = "",
            studentSubmittedPageTrajectoryFilePath = "", pdfHeight = "", pdfWidth = "", printHeight = "", printWidth = "")
        val page = DotPageView(ApplicationProvider.getApplicationContext(), pageBean = bean, index = 0, isDotPreModel = true)
        page.startDrawLine4Server()
        // The strokes are only sent once the comment bitmap exists, so there is somewhere to draw
        // them.
        waitFor { page.dotView.commentBitmap != null }
        // Each stroke starts with a page point whose x holds this code, built from the same four
        // parts as page 0.1.11.1.
        val code = AvaPageUtil.encodePageInfo(0, 1, 11, 1)
        fun stroke(y: Int) = arrayListOf(PointInfo(code, 0, 4), PointInfo(1000, y, 2), PointInfo(1100, y, 1), PointInfo(1200, y, 3))
        DotReceiverHelper.INSTANCE.resetOfflineModel()
        DotReceiverHelper.INSTANCE.onPointsChange(stroke(2000))
        DotReceiverHelper.INSTANCE.onPointsChange(stroke(3000))
        // Idling runs any work the helper left on the main looper before the stored list is read.
        shadowOf(Looper.getMainLooper()).idle()

        // as live grading hands the page its points: the first stroke is drawn into the page when the second begins
        page.setPointList4DotPreModel(DotRepository.INSTANCE.getPointList("0.1.11.1"))
        // scale turns dot units into pixels; for example, 2000 dots at a scale of 0.1 would be
        // pixel row 200.
        val drawn = page.dotView.backgroundBitmap!!
        val scale = page.dotView.mScale
        val y = (2000 * scale).toInt()
        // The middle point of the first stroke must be painted, which shows the stroke was drawn
        // at all.
        assertTrue(Color.alpha(drawn.getPixel((1100 * scale).toInt(), y)) > 0)
        // Collects the columns from four pixels past the stroke's end to the right edge that have
        // paint within one row of the stroke. Any such column would be a line run on from the
        // stroke's end.
        val right = ((1200 * scale).toInt() + 4 until drawn.width).filter { x -> (y - 1..y + 1).any { Color.alpha(drawn.getPixel(x, it)) > 0 } }
        assertTrue("a line runs right from the stroke's end: $right", right.isEmpty())
    }
}
