/*
 * Resets a password by SMS code, starting from the password login page, and then logs in with the
 * new password. A school is first posted on LiveBus, and the forgot-password screen is opened with
 * the intent the page started. A phone number that is too short is refused with a toast; a valid
 * one makes the test server issue a code, which the test reads back and enters. After the reset,
 * the session opened in setup gets status 2, and the login page is filled with the phone number so
 * that the new password logs in.
 */
package cn.com.dratavo.b_module_login.ui.activity

import android.view.View
import android.widget.EditText

import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger
import cn.com.dratavo.a_common.data.model.bean.SchoolListBean
import cn.com.dratavo.b_module_login.R
import cn.com.dratavo.b_module_login.ui.fragment.LoginByPwdFragment
import cn.com.dratavo.b_module_main.ui.activity.MainActivity
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.lastToast
import cn.com.dratavo.testing.waitFor

import java.time.Duration

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ForgetPwdActivityTest {
    @get:Rule val server = ServerRule()

    @Test
    fun smsCodeResetsThePasswordEndsTheOpenSessionsAndTheNewOneLogsIn() {
        server.logIn() // the account is logged in (here, as on any other phone)
        val login = Robolectric.buildActivity(LoginFragmentActivity::class.java).setup().get()
        // Position 1 among the login activity's fragments is the password page.
        val page = login.fragments[1] as LoginByPwdFragment
        waitFor { page.view != null }
        // A school must be set before the forgot link is tapped, so it is posted on the key the
        // page listens to and the test waits until the page holds it.
        LiveBus.get().postEvent("login_refresh_school", SchoolListBean(type = "0", schoolKey = "sy01", schoolName = "实验中学"))
        waitFor { page.schoolBean.schoolKey == "sy01" }
        page.requireView().findViewById<View>(R.id.tv_forget_pwd).performClick()
        val forget = Robolectric.buildActivity(ForgetPwdActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()

        val phone = forget.findViewById<EditText>(R.id.edit_phone)
        val getCode = forget.findViewById<View>(R.id.tv_get_identify_code)
        phone.setText("1380000000")
        getCode.performClick()
        assertEquals("请输入正确的手机号", lastToast())
        phone.setText("13800000001")
        // Clicks that come too soon after the last one are dropped, so the clock is moved past
        // that window before the second tap.
        shadowOf(forget.mainLooper).idleFor(Duration.ofMillis(600))
        getCode.performClick()
        waitFor { server.server.smsCode("13800000001") != null }
        forget.findViewById<EditText>(R.id.edit_identify).setText(server.server.smsCode("13800000001"))
        forget.findViewById<EditText>(R.id.edit_new_password).setText("newpass2026")
        forget.findViewById<View>(R.id.btn_commit).performClick()
        waitFor { forget.isFinishing }
        // Status 2 for the session opened in setup shows that the reset ended it.
        assertEquals(2, runBlocking { HttpRequestManger.apiService.getLogonInfo() }.status)

        val view = page.requireView()
        // The reset hands the phone number back to the login page, which fills it in as the
        // account.
        waitFor { view.findViewById<EditText>(R.id.edit_teacher).text.toString() == "13800000001" }
        view.findViewById<EditText>(R.id.edit_pwd).setText("newpass2026")
        view.findViewById<View>(R.id.btn_login).performClick()
        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
    }
}
