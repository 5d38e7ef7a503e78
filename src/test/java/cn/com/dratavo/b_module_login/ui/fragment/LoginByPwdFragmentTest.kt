/*
 * Drives the password login page under Robolectric against the ServerRule backend. A school is
 * chosen through a LiveBus event, and then an empty password, a wrong one and the right one are
 * tried in that order on the same fields and button. The test ends by checking that the main
 * screen is started, that the cached user has login type "1", and that the account heads the saved
 * history.
 */
package cn.com.dratavo.b_module_login.ui.fragment

import android.view.View
import android.widget.EditText

import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.data.model.bean.SchoolListBean
import cn.com.dratavo.b_module_login.R
import cn.com.dratavo.b_module_login.ui.activity.LoginFragmentActivity
import cn.com.dratavo.b_module_main.ui.activity.MainActivity
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.lastToast
import cn.com.dratavo.testing.waitFor

import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginByPwdFragmentTest {
    @get:Rule val server = ServerRule()

    @Test
    fun schoolAccountAndPasswordLogIn() {
        val login = Robolectric.buildActivity(LoginFragmentActivity::class.java).setup().get()
        // Index 1 of the activity's fragments is taken to be the password page, so the test
        // depends on the fragment order inside LoginFragmentActivity.
        val page = login.fragments[1] as LoginByPwdFragment
        waitFor { page.view != null }
        val view = page.requireView()
        // what the school search hands back for the password page
        LiveBus.get().postEvent("login_refresh_school", SchoolListBean(type = "0", schoolKey = "sy01", schoolName = "实验中学"))
        // The event is delivered asynchronously, so the test polls until the fragment's schoolBean
        // carries the posted key before it types anything.
        waitFor { page.schoolBean.schoolKey == "sy01" }
        view.findViewById<EditText>(R.id.edit_teacher).setText("zhangli")
        val button = view.findViewById<View>(R.id.btn_login)
        button.performClick()
        assertEquals("请输入密码", lastToast())

        view.findViewById<EditText>(R.id.edit_pwd).setText("zl000000")
        // 600 ms on the main looper is more than the 500 ms no-repeat guard on the button, so this
        // second click is not dropped as a repeat.
        shadowOf(login.mainLooper).idleFor(Duration.ofMillis(600))
        button.performClick()
        waitFor { lastToast() == "用户名或密码错误" }

        view.findViewById<EditText>(R.id.edit_pwd).setText("zl123456")
        shadowOf(login.mainLooper).idleFor(Duration.ofMillis(600))
        button.performClick()
        // The login answer arrives off the main thread, so the test polls for a recorded start.
        // peek leaves the intent queued for the assertion on the next line.
        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
        assertEquals("1", CacheUtil.getUser()?.loginType)
        assertEquals("zhangli", CacheUtil.getHistoryAccounts().first().accountName)
    }
}
