/*
 * Drives the live-grading detail screen against the test server that ServerRule provides, opening
 * it with a page address passed as the "page" extra. Each test first waits with waitFor until the
 * screen has loaded the student and its pages. It then feeds pen points through DotRepository or
 * posts a page address on LiveBus, and checks what the screen shows.
 */
package cn.com.dratavo.b_module_home.ui.detail

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.com.ava.dmpenserversdk.info.PointInfo
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.help.NameStickerHelper
import cn.com.dratavo.a_common.dmpen.utils.DotRepository
import cn.com.dratavo.b_module_home.R
import cn.com.dratavo.b_module_home.ui.widget.DotScrollView
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.waitFor


import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Live grading shows the sheet of the page written on and draws the strokes as they come. */
@RunWith(RobolectricTestRunner::class)
class HomeworkDetailDotPreActivityTest {

    @get:Rule
    val server = ServerRule()

    @Before
    fun setUp() {
        server.logIn()
        // The name-sticker state lives on a shared INSTANCE, so without this reset a choice made
        // in one test could reach the next.
        NameStickerHelper.INSTANCE.resetNameSticker()
    }

    private fun open(page: String) = server.open(Robolectric.buildActivity(HomeworkDetailDotPreActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), HomeworkDetailDotPreActivity::class.java).putExtra("page", page)))

    /**
     * Collects the text of every shown TextView under v, depth first; a group that is not shown
     * stops the descent, so nothing inside it is listed.
     */
    private fun shownTexts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { shownTexts(v.getChildAt(it)) }
        v is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    @Test
    fun theStudentsSheetOfThePageIsShownWithTheStrokesWritten() {
        val screen = open("0.1.10.1")
        val title = screen.findViewById<TextView>(R.id.tv_title_name)
        val pages = screen.findViewById<DotScrollView>(R.id.dotScrollView).dotPageViewHashMap
        waitFor { title.text.toString() == "李明" && pages.keys.toList() == listOf("0.1.10.1", "0.1.10.2") }
        // Waiting for drawJob keeps the points from being set before the screen has started its
        // drawing job.
        waitFor { screen.drawJob != null }
        DotRepository.INSTANCE.setPoints(arrayListOf(PointInfo(1000, 2000, 2), PointInfo(1400, 2000, 1), PointInfo(1400, 2000, 3))
            .onEach { it.resourcePage = "0.1.10.1" })
        // Seeing x 1400 as the last point shows that the points after the first one reached the
        // view of page 0.1.10.1.
        waitFor { pages["0.1.10.1"]!!.dotView.lastPoint4DotPre?.x == 1400 }
    }

    @Test
    fun anotherStudentsPageWrittenOnAfterALoadIsShownNext() {
        val screen = open("0.1.10.1")
        val title = screen.findViewById<TextView>(R.id.tv_title_name)
        waitFor { title.text.toString() == "李明" && screen.drawJob != null }
        // A page address posted on this key makes the open screen switch to that page's student
        // without being reopened.
        LiveBus.get().postEvent("homework_dot_resource_page", "0.1.11.1")
        waitFor { title.text.toString() == "赵敏" }
    }

    @Test
    fun aPagePrintedForTheWholeClassAsksForTheNameStickerFirst() {
        val screen = open("0.1.30.1")
        waitFor { shownTexts(screen.window.decorView).contains("请先点击名字贴选择学生") }
    }
}
