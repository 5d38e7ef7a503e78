/*
 * Runs the Mine tab and the screens behind it against ServerRule. Each test signs in and then
 * drives one screen with clicks and typed text. Results are checked in three places: the cached
 * user in CacheUtil, the started-activity queue and toasts, and the JSON store of the rule's
 * server, which teacher() searches by userId. pause lets the click guard pass between clicks on
 * the same listeners, and rows reads the visible names in a subject list.
 */
package cn.com.dratavo.b_module_mine.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger
import cn.com.dratavo.b_module_login.ui.activity.LoginFragmentActivity
import cn.com.dratavo.b_module_main.R as MainR
import cn.com.dratavo.b_module_main.ui.activity.GuideActivity
import cn.com.dratavo.b_module_main.ui.activity.MainActivity
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.view.BottomDialog
import cn.com.dratavo.b_module_mine.view.UpdateDialog
import cn.com.dratavo.smarthomework.ui.LaunchActivity
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.lastToast
import cn.com.dratavo.testing.waitFor

import com.google.gson.JsonObject

import java.io.File
import java.time.Duration

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The Mine tab's screens, each against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MineScreensTest {
    @get:Rule val server = ServerRule()

    /**
     * The defaults are the main test account, and the account-closing test passes a different
     * account.
     */
    private fun login(account: String = "zhangli@sy01", password: String = "zl123456") =
        server.logIn(account, password)

    /**
     * Returns the server's teacher record with this userId, or null when none matches, which the
     * account-closing test relies on.
     */
    private fun teacher(userId: String) = server.server.data.getAsJsonArray("teachers")
        .map { it.asJsonObject }.firstOrNull { it["userId"].asString == userId }

    /**
     * setup creates, starts and resumes the activity. When the intent is null, Robolectric
     * supplies its default launch intent.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent? = null) =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** Lets the 500 ms guard of the no-repeat click listeners pass. */
    private fun pause() = shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    /**
     * Only VISIBLE children are kept, so rows hidden in a collapsed list are skipped. Each
     * remaining row's tv_check_name text is returned in layout order.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }
        .filter { it.visibility == View.VISIBLE }
        .map { it.findViewById<TextView>(cn.com.dratavo.a_common.R.id.tv_check_name).text.toString() }

    @Test
    fun mineTabShowsTheTeacherAndItsRowsOpenTheirScreens() {
        login()
        // The controller is kept so the activity can be paused, stopped and destroyed at the end
        // of the test.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        main.findViewById<View>(cn.com.dratavo.b_module_main.R.id.root_mine).performClick()
        // The tab's view is filled from the server, so the name is polled. The view can be null
        // until the fragment has inflated it, hence the ?. operator.
        waitFor { main.findViewById<TextView>(R.id.tv_app_name)?.text == "张丽" }
        assertEquals("实验中学", main.findViewById<TextView>(R.id.tv_class_name).text)
        // Child 1 of ll_item_02 shows the pen count and child 2 shows the subject. Clicking the
        // subject row starts ChangeSubjectActivity.
        val rows = main.findViewById<android.view.ViewGroup>(R.id.ll_item_02)
        assertEquals("共2支", rows.getChildAt(1).findViewById<TextView>(R.id.tv_des).text)
        assertEquals("数学", rows.getChildAt(2).findViewById<TextView>(R.id.tv_des).text)
        rows.getChildAt(2).findViewById<View>(R.id.root_content_item).performClick()
        assertEquals(ChangeSubjectActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        controller.pause().stop().destroy()
    }

    @Test
    fun anAlbumPictureBecomesTheAvatar() {
        login()
        val avatar = start(AvatarActivity::class.java)
        avatar.findViewById<View>(R.id.tv_change_avatar).performClick()
        val dialog = ShadowDialog.getLatestDialog() as BottomDialog
        dialog.findViewById<View>(R.id.tv_album).performClick()
        val pick = shadowOf(avatar).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // A 300-byte file holding the bytes 0 through 299 cast to Byte is returned as the album
        // result. The server stores the upload as Base64, and decoding it gives 300 bytes again.
        val picture = File(avatar.cacheDir, "album.jpg").apply { writeBytes(ByteArray(300) { it.toByte() }) }
        shadowOf(avatar).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // The upload finishes off the main thread, so the test polls until the cached photo URL
        // ends with the user's id and v=1.
        waitFor { CacheUtil.getUser()?.photo?.endsWith("/mine/avatar/1001.jpg?v=1") == true }
        assertEquals(300, server.server.data.getAsJsonObject("mineAvatars")["1001"].asString.let { java.util.Base64.getDecoder().decode(it).size })
    }

    @Test
    fun anotherSubjectOfTheYearIsSaved() {
        login()
        val subject = start(ChangeSubjectActivity::class.java)
        val list = subject.findViewById<RecyclerView>(R.id.rv_homework)
        // The list holds five rows, but only two are VISIBLE before tv_more is pressed, and
        // pressing it shows all five.
        waitFor { list.childCount == 5 }
        assertEquals(listOf("数学", "英语"), rows(list))
        subject.findViewById<View>(R.id.tv_more).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf("语文", "数学", "英语", "物理", "化学"), rows(list))
        // Child 3 is the fourth subject. Choosing it finishes the screen and saves the subject in
        // both the cache and the server's teacher record.
        list.getChildAt(3).performClick()
        waitFor { subject.isFinishing }
        assertEquals("物理", CacheUtil.getUser()?.lessonName)
        assertEquals("物理", teacher("1001")!!["lessonName"].asString)
    }

    @Test
    fun aYearWithoutSubjectsIsRefusedAndAnotherTakesItsSubject() {
        login()
        val year = start(ChangeYearActivity::class.java)
        val list = year.findViewById<RecyclerView>(R.id.rv_homework)
        // Three years are listed. The third has no subjects, so clicking it only brings a toast
        // and the screen stays open.
        waitFor { list.childCount == 3 }
        list.getChildAt(2).performClick()
        waitFor { lastToast() == "该学年还没有可任教的学科" }
        pause()
        // The first year has subjects, so choosing it finishes the screen and updates the cached
        // user's year display and subject.
        list.getChildAt(0).performClick()
        waitFor { year.isFinishing }
        assertEquals("2025-2026学年", CacheUtil.getUser()?.beginYearDisplay)
        assertEquals("数学", CacheUtil.getUser()?.lessonName)
    }

    @Test
    fun loggingOutFromSettingsLeavesForTheLoginScreen() {
        login()
        val setting = start(SettingActivity::class.java)
        assertEquals("13800000001", setting.findViewById<TextView>(R.id.tv_phone).text)
        setting.findViewById<View>(R.id.tv_exit).performClick()
        // tv_right on the confirmation dialog logs out. The login screen is started and the login
        // flag is cleared.
        ShadowDialog.getLatestDialog().findViewById<View>(cn.com.dratavo.a_common.R.id.tv_right).performClick()
        assertEquals(LoginFragmentActivity::class.java.name, shadowOf(setting).nextStartedActivity.component?.className)
        assertFalse(CacheUtil.isLogin())
    }

    @Test
    fun aLongPressOnThePasswordRowOpensTheGuideWhoseLastPageLeadsHome() {
        login()
        // A long press, not a click, on the password row starts GuideActivity, and that start is
        // read from the application's record.
        start(SettingActivity::class.java).findViewById<View>(R.id.ll_pwd).performLongClick()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(GuideActivity::class.java.name, opened.component?.className)
        val guide = start(GuideActivity::class.java, opened)
        val pager = guide.findViewById<ViewPager2>(MainR.id.viewpager_guide)
        // The last fragment in the manager is taken to be the guide page currently shown.
        fun page() = guide.supportFragmentManager.fragments.last().requireView()
        assertEquals(View.VISIBLE, page().findViewById<View>(MainR.id.tv_skip_guide).visibility)
        // Page 3 is the last one checked here. On it the skip button is GONE, and tv_launch starts
        // MainActivity.
        pager.setCurrentItem(3, false)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(View.GONE, page().findViewById<View>(MainR.id.tv_skip_guide).visibility)
        page().findViewById<View>(MainR.id.tv_launch).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(guide).nextStartedActivity.component?.className)
    }

    @Test
    fun theNumberChangesWithTheCodeSentToTheNewPhone() {
        login()
        val change = start(ChangePhoneActivity::class.java)
        val phone = change.findViewById<EditText>(R.id.et_phone)
        // This is the same number that the settings screen shows for the user, and it is refused
        // at once, so the toast needs no wait.
        phone.setText("13800000001")
        change.findViewById<EditText>(R.id.et_code).setText("123456")
        change.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals("新手机号与当前手机号相同", lastToast())
        phone.setText("13911112222")
        pause()
        change.findViewById<View>(R.id.tv_get_identify_code).performClick()
        // The server records the code it sent for each number, and the test reads that code back
        // and types it in.
        waitFor { server.server.smsCode("13911112222") != null }
        change.findViewById<EditText>(R.id.et_code).setText(server.server.smsCode("13911112222"))
        pause()
        change.findViewById<View>(R.id.btn_submit).performClick()
        waitFor { change.isFinishing }
        // After the screen finishes, both the cached user and the server's teacher record carry
        // the new number.
        assertEquals("13911112222", CacheUtil.getUser()?.mobileNo)
        assertEquals("13911112222", teacher("1001")!!["mobileNo"].asString)
    }

    @Test
    fun theNewPasswordLogsInAfterTheChange() {
        login()
        val psw = start(ChangePswActivity::class.java)
        psw.findViewById<EditText>(R.id.et_old_psw).setText("zl000000")
        psw.findViewById<EditText>(R.id.et_new_psw).setText("newpass2026")
        psw.findViewById<EditText>(R.id.et_new_psw_confirm).setText("newpass2026")
        psw.findViewById<View>(R.id.btn_submit).performClick()
        // A wrong old password is reported from the server's reply, so the toast is polled rather
        // than checked at once.
        waitFor { lastToast() == "原密码错误" }
        psw.findViewById<EditText>(R.id.et_old_psw).setText("zl123456")
        pause()
        psw.findViewById<View>(R.id.btn_submit).performClick()
        waitFor { shadowOf(psw).peekNextStartedActivity() != null }
        assertEquals(LoginFragmentActivity::class.java.name, shadowOf(psw).nextStartedActivity.component?.className)
        // the change ended the account's sessions: the next start ends at the login screen
        CacheUtil.setFirst(false)
        val launch = start(LaunchActivity::class.java)
        waitFor { !CacheUtil.isLogin() }
        // 2100 ms on the main looper runs LaunchActivity's delayed step, after which the login
        // screen is the next activity started.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        assertEquals(LoginFragmentActivity::class.java.name, shadowOf(launch).nextStartedActivity.component?.className)
        // A direct login call with the new password must return status 0.
        assertEquals(0, runBlocking { HttpRequestManger.apiService.loginForPwd("zhangli@sy01", "newpass2026") }.status)
    }

    @Test
    fun aboutOffersTheNewerVersion() {
        login()
        val about = start(AboutQingLuActivity::class.java)
        val status = about.findViewById<TextView>(R.id.tv_update_status)
        // The version check answers asynchronously. The account row stays GONE for this account.
        waitFor { status.text == "有新版本" }
        assertTrue(about.findViewById<View>(R.id.ll_account).visibility == View.GONE)
        about.findViewById<View>(R.id.rl_update).performClick()
        waitFor { ShadowDialog.getLatestDialog() is UpdateDialog }
    }

    @Test
    fun aTerminalTeacherClosesTheAccount() {
        // This is a second account, and its about screen shows the account row.
        login("zd009@gz01", "zd123456")
        val about = start(AboutQingLuActivity::class.java)
        about.findViewById<View>(R.id.ll_account).performClick()
        // Pressing tv_left on the dialog closes the account. The login screen then starts and the
        // server no longer has teacher 1009.
        ShadowDialog.getLatestDialog().findViewById<View>(cn.com.dratavo.a_common.R.id.tv_left).performClick()
        waitFor { shadowOf(about).peekNextStartedActivity() != null }
        assertEquals(LoginFragmentActivity::class.java.name, shadowOf(about).nextStartedActivity.component?.className)
        assertEquals(null, teacher("1009"))
    }

    @Test
    fun aProblemReportNeedsTextAndGoesOutWithItsTagAndLogs() {
        login()
        // Both feedback tests open the screen with the report extra set to true.
        val help = start(HelpFeedbackActivity::class.java, Intent().putExtra("report", true))
        // An empty description is refused at once with a toast.
        help.findViewById<View>(R.id.tv_submit).performClick()
        assertEquals("请填写问题描述", lastToast())
        val tags = help.findViewById<com.zhy.view.flowlayout.TagFlowLayout>(R.id.flowlayout)
        // The four tags load from the server. Child 1 is chosen, and its text is sent as the
        // labels value.
        waitFor { tags.childCount == 4 }
        tags.getChildAt(1).performClick()
        help.findViewById<EditText>(R.id.et_feedback).setText("批改后分数没有刷新")
        pause()
        help.findViewById<View>(R.id.tv_submit).performClick()
        waitFor { help.isFinishing }
        val sent = server.server.data.getAsJsonArray("mineFeedback")[0] as JsonObject
        assertEquals("批改后分数没有刷新", sent["content"].asString)
        assertEquals("批改", sent["labels"].asString)
        // No homework was chosen, so the sent feedback has no homeworkId key at all.
        assertFalse(sent.has("homeworkId"))
    }

    @Test
    fun aFeedbackCarriesTheHomeworkChosenInItsDialog() {
        login()
        val help = start(HelpFeedbackActivity::class.java, Intent().putExtra("report", true))
        val row = help.findViewById<TextView>(R.id.tv_homework_value)
        // Opens the homework dialog, picks a subject and then a homework by name, and closes the
        // dialog with the given button. If a name is absent, indexOf gives -1, getChildAt returns
        // null and the click fails.
        fun choose(subject: String, homework: String, button: Int) {
            pause()
            row.performClick()
            val dialog = ShadowDialog.getLatestDialog()
            val subjects = dialog.findViewById<RecyclerView>(R.id.rv_homework_book)
            val homeworks = dialog.findViewById<RecyclerView>(R.id.recyclerView)
            fun names(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_className).text.toString() }
            waitFor { names(subjects).isNotEmpty() }
            assertEquals(listOf("语文", "数学"), names(subjects))
            subjects.getChildAt(names(subjects).indexOf(subject)).performClick()
            waitFor { names(homeworks).contains(homework) }
            homeworks.getChildAt(names(homeworks).indexOf(homework)).performClick()
            dialog.findViewById<View>(button).performClick()
            assertFalse(dialog.isShowing)
        }
        // Cancel leaves the row at its placeholder text. Confirm puts the homework's name on the
        // row and its id, t32 on this server, into the feedback.
        choose("语文", "古诗默写", R.id.tv_cancel)
        assertEquals("选择作业", row.text.toString())
        choose("数学", "课时作业 数轴", R.id.tv_confirm)
        assertEquals("课时作业 数轴", row.text.toString())

        help.findViewById<EditText>(R.id.et_feedback).setText("这份作业批改后没有分数")
        pause()
        help.findViewById<View>(R.id.tv_submit).performClick()
        waitFor { help.isFinishing }
        assertEquals("t32", (server.server.data.getAsJsonArray("mineFeedback")[0] as JsonObject)["homeworkId"].asString)
    }
}
