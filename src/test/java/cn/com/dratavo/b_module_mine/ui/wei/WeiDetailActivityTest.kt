/*
 * Drives the lesson detail screen for lesson w3 through a rename and then a delete, and checks
 * each step both on screen and in the server's own answers through HttpRequestManger.apiService.
 * The steps must run in this order: the title has to load first, and the rename has to report
 * success before the delete starts. The delete's confirmation is expected to finish the activity.
 */
package cn.com.dratavo.b_module_mine.ui.wei

import android.content.Intent
import android.widget.EditText
import android.widget.TextView

import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.lastToast
import cn.com.dratavo.testing.waitFor

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WeiDetailActivityTest {
    @get:Rule val server = ServerRule()

    @Test
    fun renamesThenDeletesTheLesson() {
        server.logIn()
        val intent = Intent().putExtra("weiId", "w3")
        // The intent gets an explicit component in the smarthomework package before Robolectric
        // builds the activity from it, and its weiId extra picks the lesson the screen loads.
        val detail = Robolectric.buildActivity(WeiDetailActivity::class.java, intent.setClassName("cn.com.dratavo.smarthomework", WeiDetailActivity::class.java.name)).setup().get()
        val title = detail.findViewById<TextView>(R.id.title)
        waitFor { title.text.toString() == "线段的中点" }

        detail.findViewById<android.view.View>(R.id.iv_edit).performClick()
        val rename = ShadowDialog.getLatestDialog()
        rename.findViewById<EditText>(R.id.et_input).setText("线段的中点与等分点")
        rename.findViewById<TextView>(R.id.tv_right).performClick()
        // The rename counts only once the success toast appears, and both the on-screen title and
        // the server's detail record must then hold the new name.
        waitFor { lastToast() == "重命名成功" }
        assertEquals("线段的中点与等分点", title.text.toString())
        assertEquals("线段的中点与等分点", runBlocking { HttpRequestManger.apiService.getWeiDetail("w3") }.result.fileName)

        detail.findViewById<android.view.View>(R.id.iv_del).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_right).performClick()
        waitFor { detail.isFinishing }
        // After the delete, the first page of 20 holds only w2 and then w1, so w3 is gone from the
        // server and not just from the screen.
        assertEquals(listOf("w2", "w1"), runBlocking { HttpRequestManger.apiService.getWeiList(1, 20) }.result.data.map { it.id })
        assertTrue(lastToast() == "删除成功")
    }
}
