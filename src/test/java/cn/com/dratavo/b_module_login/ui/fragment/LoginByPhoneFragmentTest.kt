/*
 * Logs in by SMS code on the phone login fragment against the test server. A short number is
 * refused with a tip, and a valid one gets a code sent. A wrong code shows the server's message
 * and leaves the user on the login screen. The code read back from the server opens the main
 * screen and stores the user with login type 0.
 */
package cn.com.dratavo.b_module_login.ui.fragment

import android.os.Looper
import android.view.View
import android.widget.EditText

import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.b_module_login.R
import cn.com.dratavo.b_module_login.ui.activity.LoginFragmentActivity
import cn.com.dratavo.b_module_main.ui.activity.MainActivity
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.lastToast
import cn.com.dratavo.testing.waitFor

import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginByPhoneFragmentTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun smsCodeLogsInAndOpensTheMainScreenAWrongCodeShowsTheServersMessage() {
        val login = Robolectric.buildActivity(LoginFragmentActivity::class.java).setup().get()
        val phone = login.findViewById<EditText>(R.id.edit_phone)
        val code = login.findViewById<EditText>(R.id.edit_identify)
        val getCode = login.findViewById<View>(R.id.tv_get_identify_code)

        phone.setText("1380000")
        getCode.performClick()
        assertEquals(login.getString(R.string.identify_tip_input_phone), lastToast())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // a button takes one click in 500 ms

        phone.setText("13800000001")
        getCode.performClick()
        waitFor { lastToast() == "验证码已发送" } // the code is sent and the app has heard so

        code.setText("000000")
        // Each idle of 600 ms moves the clock past the one-click window, so the next click counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        login.findViewById<View>(R.id.btn_login).performClick()
        waitFor { lastToast() == "验证码错误" }
        // A wrong code starts no activity.
        assertNull(shadowOf(login).peekNextStartedActivity())

        // The server keeps the code it sent for this number, so the test enters the real one.
        code.setText(server.server.smsCode("13800000001"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        login.findViewById<View>(R.id.btn_login).performClick()
        waitFor { shadowOf(login).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        assertEquals("张丽", CacheUtil.getUser()?.userName)
        // The stored user carries login type 0 after an SMS login.
        assertEquals("0", CacheUtil.getUser()?.loginType)
    }
}
