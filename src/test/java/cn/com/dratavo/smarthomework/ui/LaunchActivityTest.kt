/*
 * Tests the launch screen on a first start and on later starts. On a first start a consent dialog
 * appears. Its privacy-policy span opens WebViewActivity, agreeing clears the first-start flag and
 * opens login, and disagreeing finishes without starting anything and keeps the flag set. Later
 * starts skip the dialog and open login after two seconds, or, with a cached user, refresh that
 * user from the server before opening MainActivity. Tests that need a later start call
 * CacheUtil.setFirst(false) before building the activity.
 */
package cn.com.dratavo.smarthomework.ui

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView

import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger
import cn.com.dratavo.a_common.ui.base.WebViewActivity
import cn.com.dratavo.b_module_login.ui.activity.LoginFragmentActivity
import cn.com.dratavo.b_module_main.ui.activity.MainActivity
import cn.com.dratavo.smarthomework.R
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.waitFor

import java.time.Duration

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
class LaunchActivityTest {

    @get:Rule
    val server = ServerRule()

    @Test
    fun firstStartAsksConsentItsLinksShowTheTextsAndAgreeOpensLogin() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)

        val content = dialog.findViewById<TextView>(R.id.tv_protocol_content)
        val text = content.text as Spanned
        // The span is picked by the text it covers rather than by index, and single fails the test
        // if no span, or more than one, covers it.
        val privacy = text.getSpans(0, text.length, ClickableSpan::class.java)
            .single { text.substring(text.getSpanStart(it), text.getSpanEnd(it)).contains("隐私政策") }
        privacy.onClick(content)
        // The started intent is built into WebViewActivity by hand, and its WebView's last loaded
        // URL is compared with the policy address.
        val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
        val page = web.findViewById<WebView>(R.id.web_view)
        assertEquals(
            "https://www.company.example/productcenter/homework/privacyPolicy.html",
            shadowOf(page).lastLoadedUrl
        )

        dialog.findViewById<View>(R.id.tv_protocol_agree).performClick()
        // Agreeing records that the first start is over, so the next launch shows no dialog.
        assertFalse(CacheUtil.isFirst())
        assertEquals(LoginFragmentActivity::class.java.name, shadowOf(launch).nextStartedActivity.component?.className)
        assertTrue(launch.isFinishing)
    }

    @Test
    fun disagreeClosesTheAppAndAsksAgainNextTime() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_protocol_disagree).performClick()
        assertTrue(launch.isFinishing)
        // Nothing is started and isFirst stays true, so the dialog appears again on the next
        // launch.
        assertNull(shadowOf(launch).nextStartedActivity)
        assertTrue(CacheUtil.isFirst())
    }

    @Test
    fun laterStartGoesToLoginAfterTheTwoSecondCountdown() {
        CacheUtil.setFirst(false)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        assertNull(ShadowDialog.getLatestDialog())
        // At 1500 ms nothing has opened yet; another 600 ms, 2100 ms in all, passes the two-second
        // mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertNull(shadowOf(launch).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(LoginFragmentActivity::class.java.name, shadowOf(launch).nextStartedActivity.component?.className)
        assertTrue(launch.isFinishing)
    }

    @Test
    fun laterStartOfALoggedInUserRefreshesTheSessionThenOpensMain() {
        CacheUtil.setFirst(false)
        // loginForPwd returns the user from the server. Its loginType is set to 1 locally and a
        // renamed copy is cached, so the refresh can be seen replacing the name while keeping the
        // login type.
        val user = runBlocking { HttpRequestManger.apiService.loginForPwd("zhangli@sy01", "zl123456") }.result
        user.loginType = "1"
        CacheUtil.setUser(user.copy(userName = "旧名"))
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // getLogonInfo: the server's answer replaces the cached user, the local login type stays
        waitFor { CacheUtil.getUser()?.userName == "张丽" }
        assertEquals("1", CacheUtil.getUser()?.loginType)
        assertNull(shadowOf(launch).nextStartedActivity)
        // 2100 ms covers the two-second wait, and a logged-in user goes to MainActivity instead of
        // login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        assertEquals(MainActivity::class.java.name, shadowOf(launch).nextStartedActivity.component?.className)
        assertTrue(launch.isFinishing)
    }
}
