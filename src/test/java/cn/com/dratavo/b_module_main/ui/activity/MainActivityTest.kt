/*
 * Exercises the main activity after a sign-in through ServerRule. It covers the school's feature
 * switches and the start record posted at launch, the update offer and its download, the pen-page
 * event that opens live grading, and the forced logout when the same account signs in elsewhere.
 * start opens MainActivity through the rule and login signs in through it. Each test signs in
 * before it starts the activity.
 */
package cn.com.dratavo.b_module_main.ui.activity

import android.content.Intent
import android.view.View
import android.widget.TextView

import cn.com.dratavo.a_common.app.config.FilePathUtils
import cn.com.dratavo.a_common.app.config.SettingConfig
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger
import cn.com.dratavo.b_module_home.ui.detail.HomeworkDetailDotPreActivity
import cn.com.dratavo.b_module_login.R
import cn.com.dratavo.b_module_login.ui.activity.LoginFragmentActivity
import cn.com.dratavo.b_module_mine.view.UpdateDialog
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.waitFor

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils

import java.io.File

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @get:Rule
    val server = ServerRule()

    private fun start() = server.open(Robolectric.buildActivity(MainActivity::class.java))

    private fun login() = server.logIn()

    @Test
    fun startUpTakesTheSchoolsFeaturesAndRecordsTheStart() {
        login()
        start()
        // The switches arrive asynchronously after start, so the test polls on one of them and
        // checks the other once it is set.
        waitFor { SettingConfig.enableTeacherComment() }
        assertTrue(SettingConfig.enableAnswerWall())
        // The rule's server keeps what it received in a JSON store, and the first
        // deviceStartRecords entry is read from it.
        val record = server.server.data.getAsJsonArray("deviceStartRecords")[0].asJsonObject
        assertEquals("1001", record["userId"].asString)
        // the device's own address and id
        fun sent(field: String) = Regex("$field=([^,}]*)").find(record["content"].asString)?.groupValues?.get(1)
        assertEquals(NetworkUtils.getIPAddress(true), sent("sourceIp"))
        assertEquals(DeviceUtils.getUniqueDeviceId(), sent("deviceSN"))
    }

    @Test
    fun aMinorUpdateIsOfferedOnceAndDownloadsIntoTheAppsFiles() {
        login()
        val main = start()
        waitFor { ShadowDialog.getLatestDialog() is UpdateDialog }
        val offer = ShadowDialog.getLatestDialog()
        offer.findViewById<View>(cn.com.dratavo.b_module_mine.R.id.tv_update).performClick()
        // The download is written to update.apk under FilePathUtils.getApkPath, and its text is
        // the build label that the server returns.
        val apk = File(FilePathUtils.getApkPath(main), "update.apk")
        waitFor { apk.length() > 0 }
        assertEquals("release 2.4.4 (33)", apk.readText())

        // A second start in the same test runs the update check again. The latest dialog must
        // still be the first offer, which shows that no new offer was opened.
        val again = start()
        waitFor { again.getMViewModel().checkUpdateData.value != null }
        // Drains the main looper after the check result lands, so any dialog it would open has
        // been shown before the identity check.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() === offer)
    }

    @Test
    fun penWritingOnAHomeworkPageOpensLiveGradingUnlessItIsOpen() {
        login()
        val main = start()
        // A page address posted on this event starts HomeworkDetailDotPreActivity and passes the
        // address as the page extra.
        LiveBus.get().postEvent("homework_dot_resource_page", "1.1.1.7")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(HomeworkDetailDotPreActivity::class.java.name, next.component?.className)
        assertEquals("1.1.1.7", next.getStringExtra("page"))

        // The second page is posted while the first grading screen still counts as open, and it
        // starts no activity.
        LiveBus.get().postEvent("homework_dot_resource_page", "1.1.1.8")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun loginOnAnotherDeviceLogsOutToTheLoginScreenWithTheNotice() {
        server.logIn()
        // the same account on another phone: this session ends there
        runBlocking { HttpRequestManger.apiService.loginForPwd("zhangli@sy01", "zl123456") }

        val main = start()
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so the intent is kept in next for the
        // assertions and for building the login screen below.
        waitFor { next = shadowOf(main).nextStartedActivity; next != null }
        assertEquals(LoginFragmentActivity::class.java.name, next!!.component?.className)
        assertFalse(CacheUtil.isLogin())

        // The login screen is built from the intent that MainActivity sent, and the notice is then
        // looked for among the dialogs shown.
        Robolectric.buildActivity(LoginFragmentActivity::class.java, next).setup()
        // the main screen's update offer may come after it, so the notice is looked up by its title
        val dialog = ShadowDialog.getShownDialogs().single { it.findViewById<TextView>(R.id.tv_title)?.text?.toString() == "下线通知" }
        assertTrue(dialog.isShowing)
    }
}
