/*
 * Checks the debug switch on the login screen: typing a server address into the change screen and
 * confirming it stores the address in ENV.DEBUG_CHANGE_IP_VALUE with a trailing slash added, and
 * closes the screen.
 */
package cn.com.dratavo.b_module_login.ui.activity

import android.view.View
import android.widget.EditText

import cn.com.dratavo.a_common.app.config.ENV
import cn.com.dratavo.b_module_login.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChangeIpActivityTest {

    @Test
    fun debugSwitchOnTheLoginScreenPointsTheAppAtTheTypedServer() {
        val login = Robolectric.buildActivity(LoginFragmentActivity::class.java).setup().get()
        login.findViewById<View>(R.id.tv_debug).performClick()
        val change = Robolectric.buildActivity(ChangeIpActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()

        change.findViewById<EditText>(R.id.et_search).setText("http://127.0.0.1:18080/cloud")
        change.findViewById<View>(R.id.tv_confirm).performClick()

        assertEquals("http://127.0.0.1:18080/cloud/", ENV.DEBUG_CHANGE_IP_VALUE)
        assertTrue(change.isFinishing)
        // The value is a shared static, so it is cleared for the tests that follow.
        ENV.DEBUG_CHANGE_IP_VALUE = ""
    }
}
