/*
 * Walks the platform sign-in from the phone login fragment through the web sign-in screen to the
 * main screen. The test opens the web activity with the intent the login screen started, and reads
 * the sign-in page straight from the test server at the WebView's URL. It then passes the chosen
 * teacher's link to the WebView client as a main-frame request, because the WebView here does not
 * follow links itself. Finally it checks that the client took the request, that the main screen is
 * started and that the user is stored as logged in.
 */
package cn.com.dratavo.b_module_login.ui.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView

import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.b_module_login.R
import cn.com.dratavo.b_module_login.ui.fragment.LoginByPhoneFragment
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.waitFor

import java.net.URL

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthLogin4WebActivityTest {

    @get:Rule
    val server = ServerRule()

    @Test
    fun cityPlatformSignInLogsTheChosenTeacherInAndOpensMain() {
        val login = Robolectric.buildActivity(LoginFragmentActivity::class.java).setup().get()
        // The fragment's view may appear only after setup returns, so the click waits until it
        // exists.
        waitFor { login.supportFragmentManager.fragments.any { it is LoginByPhoneFragment && it.view != null } }
        login.supportFragmentManager.fragments.first { it is LoginByPhoneFragment }
            .requireView().findViewById<View>(R.id.iv_login_sdlc).performClick()
        val auth = Robolectric.buildActivity(AuthLogin4WebActivity::class.java, shadowOf(login).nextStartedActivity)
            .setup().get()
        val web = auth.findViewById<WebView>(R.id.webView)
        waitFor { web.url != null }

        // the sign-in page lists one link a teacher; the web engine hands the chosen one to the app's client
        val link = Regex("<a href=\"([^\"]*)\">张丽</a>").find(URL(web.url).readText())!!.groupValues[1].replace("&amp;", "&")
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // A return of true means the client handles the URL itself instead of letting the WebView
        // load it.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request))

        var next: Intent? = null
        // The main screen starts only after the login work finishes, so the test polls instead of
        // reading once.
        waitFor { next = shadowOf(auth).nextStartedActivity; next != null }
        assertEquals("cn.com.dratavo.b_module_main.ui.activity.MainActivity", next!!.component?.className)
        assertTrue(CacheUtil.isLogin())
        assertEquals("张丽", CacheUtil.getUser()?.userName)
    }
}
