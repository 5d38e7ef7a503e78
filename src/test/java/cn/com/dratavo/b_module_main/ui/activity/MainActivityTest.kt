package cn.com.dratavo.b_module_main.ui.activity

import android.content.Intent
import android.widget.TextView

import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger
import cn.com.dratavo.b_module_login.R
import cn.com.dratavo.b_module_login.ui.activity.LoginFragmentActivity
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.waitFor

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

    @Test
    fun loginOnAnotherDeviceLogsOutToTheLoginScreenWithTheNotice() {
        CacheUtil.setUser(runBlocking { HttpRequestManger.apiService.loginForPwd("zhangli@sy01", "zl123456") }.result)
        // the same account on another phone: this session ends there
        runBlocking { HttpRequestManger.apiService.loginForPwd("zhangli@sy01", "zl123456") }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var next: Intent? = null
        waitFor { next = shadowOf(main).nextStartedActivity; next != null }
        assertEquals(LoginFragmentActivity::class.java.name, next!!.component?.className)
        assertFalse(CacheUtil.isLogin())

        Robolectric.buildActivity(LoginFragmentActivity::class.java, next).setup()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("下线通知", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
    }
}
