package cn.com.dratavo.b_module_home.ui.widget

import android.widget.TextView

import androidx.test.core.app.ApplicationProvider

import cn.com.ava.dmpenserversdk.info.PointInfo
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger
import cn.com.dratavo.b_module_home.R
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.waitFor

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DotPageViewTest {

    @get:Rule
    val server = ServerRule()

    @Test
    fun aPenStrokeInAQuestionsFrameIsRecognisedAsItsResult() {
        server.logIn()
        val detail = runBlocking { HttpRequestManger.apiService.getHomeworkDetail2("s1", "t22", "c1", "k22") }.result
        val q5 = detail.seqList.first { it.questionId == "q5" }
        assertEquals(0, q5.checkStatus)
        val page = DotPageView(ApplicationProvider.getApplicationContext(), pageBean = detail.list[1], index = 1, isDotPreModel = true)
        page.addSeqView(q5, 4)

        // one stroke (a tick) in question 5's review frame, in dot units: the pen lifts at the end
        page.setPointList4DotPreModel(arrayListOf(PointInfo(4500, 1000, 2), PointInfo(4560, 1060, 1), PointInfo(4700, 900, 3)))

        waitFor { q5.checkStatus == 1 }
        assertEquals("1", q5.result)
        assertEquals("√", page.findViewById<TextView>(R.id.tv_dot_item_header).text.toString())
        assertEquals(1, runBlocking { HttpRequestManger.apiService.getHomeworkDetail2("s1", "t22", "c1", "k22") }
            .result.seqList.first { it.questionId == "q5" }.checkStatus)
    }
}
