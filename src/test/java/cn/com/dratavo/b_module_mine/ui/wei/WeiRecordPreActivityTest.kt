/*
 * Tests saving a recorded lesson from the preview screen. A file of random bytes is written in the
 * FilePathUtils.getWeiVideo folder, the screen is opened on it with a WeiKeBean, and save is
 * tapped. The first test checks the title taken from the file name, the 75-second duration, the
 * server's copy of the file byte for byte, and the detail screen opened with the new id. The
 * second uses a size that is an exact multiple of the slice size, so no partial last slice
 * remains.
 */
package cn.com.dratavo.b_module_mine.ui.wei

import android.content.Intent
import android.view.View
import android.widget.TextView

import cn.com.dratavo.a_common.app.config.FilePathUtils
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.data.model.WeiKeBean
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.waitFor

import java.io.File
import java.net.URL
import kotlin.random.Random

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WeiRecordPreActivityTest {
    @get:Rule val server = ServerRule()

    @Test
    fun savingUploadsTheRecordingInSlicesAndOpensTheSavedLesson() {
        server.logIn()
        val app = RuntimeEnvironment.getApplication()
        val video = File(FilePathUtils.getWeiVideo(app), "WeiKe_20261217_230000.mp4")
        // The seeded Random gives the same bytes on every run. 1,300,000 bytes is more than two
        // 524,288-byte slices (1,048,576 bytes), so the third slice holds the remaining 251,424
        // bytes.
        val bytes = Random(15).nextBytes(1_300_000) // three slices of 512 KiB
        video.writeBytes(bytes)
        val intent = Intent(app, WeiRecordPreActivity::class.java).putExtra("wei", WeiKeBean(video.path, 75))
        val pre = Robolectric.buildActivity(WeiRecordPreActivity::class.java, intent).setup().get()
        assertEquals("WeiKe_20261217_230000", pre.findViewById<TextView>(R.id.title).text.toString())
        // 75 seconds is one minute and 15 seconds, shown as 01:15.
        assertEquals("01:15", pre.findViewById<TextView>(R.id.total).text.toString())

        pre.findViewById<View>(R.id.tv_save).performClick()
        waitFor(20_000) { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_title)?.text?.toString() == "保存成功" }
        // The success dialog's right button leads on, and the activity it starts is checked after
        // the list is read.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btn_right).performClick()

        // The newest lesson comes first in the list, so the saved recording is the first entry.
        val saved = runBlocking { HttpRequestManger.apiService.getWeiList(1, 20) }.result.data.first()
        assertEquals("WeiKe_20261217_230000", saved.fileName)
        // The file at the server's URL must equal the written bytes, which holds only if every
        // slice arrived, in order.
        assertArrayEquals(bytes, URL(saved.fileUrl).readBytes())
        assertEquals(saved.id, shadowOf(pre).nextStartedActivity.getStringExtra("weiId"))
    }

    @Test
    fun aRecordingOfWholeSlicesIsSaved() {
        server.logIn()
        val app = RuntimeEnvironment.getApplication()
        val video = File(FilePathUtils.getWeiVideo(app), "WeiKe_20261217_230100.mp4")
        // 1,048,576 is exactly 2 × 524,288, so the second slice ends exactly at the end of the
        // file.
        video.writeBytes(Random(16).nextBytes(1_048_576)) // exactly two slices of 512 KiB
        val intent = Intent(app, WeiRecordPreActivity::class.java).putExtra("wei", WeiKeBean(video.path, 60))
        val pre = Robolectric.buildActivity(WeiRecordPreActivity::class.java, intent).setup().get()

        pre.findViewById<View>(R.id.tv_save).performClick()
        waitFor(20_000) { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_title)?.text?.toString() == "保存成功" }
    }
}
