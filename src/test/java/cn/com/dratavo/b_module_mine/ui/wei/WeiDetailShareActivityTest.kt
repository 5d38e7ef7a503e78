/*
 * Checks the share screen for lesson w1, where classes and groups are picked in two lists and a
 * single share button sends the picks. The test first taps share with nothing chosen to get the
 * warning toast. It then expands the class list through its last row, picks two classes and one
 * group, and shares. Finally it reads the server's saved state back as JSON. Each RecyclerView is
 * measured and laid out by hand before getChildAt, so that the row views exist to be read and
 * tapped.
 */
package cn.com.dratavo.b_module_mine.ui.wei

import android.content.Intent
import android.os.Looper
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.lastToast
import cn.com.dratavo.testing.waitFor

import com.google.gson.JsonParser

import java.io.File
import java.time.Duration


import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WeiDetailShareActivityTest {
    @get:Rule val server = ServerRule()

    @Test
    fun sharesWithTheChosenClassesAndGroups() {
        server.logIn()
        val intent = Intent().setClassName("cn.com.dratavo.smarthomework", WeiDetailShareActivity::class.java.name).putExtra("weiId", "w1")
        val share = Robolectric.buildActivity(WeiDetailShareActivity::class.java, intent).setup().get()
        val classes = share.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { classes.adapter!!.itemCount == 2 } // the class taught as a class course and "更多班级"
        share.findViewById<TextView>(R.id.tv_share).performClick()
        assertEquals("请选择班级或小组", lastToast()) // nothing chosen yet: no request

        // RecyclerView adds row views only during layout, so measuring with 0 specs and laying out
        // to 720 by 400 creates the rows that are read next.
        classes.measure(0, 0)
        classes.layout(0, 0, 720, 400)
        classes.getChildAt(1).findViewById<TextView>(R.id.tv_title).performClick() // 更多班级: the others come
        // Running the main looper delivers the expanded list to the adapter, and the second layout
        // places the newly shown classes, so row 1 is now a class rather than the expand row.
        shadowOf(Looper.getMainLooper()).idle()
        classes.measure(0, 0)
        classes.layout(0, 0, 720, 400)
        assertEquals("初一(2)班", classes.getChildAt(1).findViewById<TextView>(R.id.tv_title).text.toString())
        classes.getChildAt(1).findViewById<TextView>(R.id.tv_title).performClick()
        classes.getChildAt(0).findViewById<TextView>(R.id.tv_title).performClick()
        val groups = share.findViewById<RecyclerView>(R.id.recyclerView2)
        groups.measure(0, 0)
        groups.layout(0, 0, 720, 400)
        assertEquals("数学兴趣小组", groups.getChildAt(0).findViewById<TextView>(R.id.tv_title).text.toString())
        groups.getChildAt(0).findViewById<TextView>(R.id.tv_title).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the button takes one tap in 500 ms
        // By now one second has passed since the last tap, so this share tap is accepted.
        share.findViewById<TextView>(R.id.tv_share).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_title)?.text?.toString() == "分享成功" }
        // The server state is written to a temporary JSON file and its data.weiShares array is
        // read back, each entry reduced to microlectureId:classId. The group is expected under the
        // same classId key as the two classes, after them.
        val state = File.createTempFile("server", ".json").also { server.server.save(it.toPath()) }
        val shares = JsonParser.parseString(state.readText()).asJsonObject["data"].asJsonObject["weiShares"].asJsonArray
            .map { it.asJsonObject["microlectureId"].asString + ":" + it.asJsonObject["classId"].asString }
        assertEquals(listOf("w1:c1", "w1:c2", "w1:g1"), shares)
    }
}
