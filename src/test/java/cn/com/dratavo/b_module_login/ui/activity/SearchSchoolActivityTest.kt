/*
 * Picks a school through the search screen opened from the password login page. A name with no
 * match shows the empty-page tip. A matching name gives one row, and tapping it closes the search
 * and puts the school's name and key on the login page.
 */
package cn.com.dratavo.b_module_login.ui.activity

import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.dratavo.b_module_login.R
import cn.com.dratavo.b_module_login.ui.fragment.LoginByPwdFragment
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.waitFor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchSchoolActivityTest {
    @get:Rule val server = ServerRule()

    @Test
    fun typedNameFindsTheSchoolAndTheChoiceGoesToPasswordLogin() {
        val login = Robolectric.buildActivity(LoginFragmentActivity::class.java).setup().get()
        val page = login.fragments[1] as LoginByPwdFragment
        waitFor { page.view != null }
        val school = page.requireView().findViewById<TextView>(R.id.tv_school_name)
        school.performClick()
        val search = Robolectric.buildActivity(SearchSchoolActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val field = search.findViewById<EditText>(R.id.et_search)
        val list = search.findViewById<RecyclerView>(R.id.recyclerView)

        field.setText("大学") // no such school: the empty page
        // tv_load_tips is looked up on each poll, because the empty page may not exist until the
        // search returns.
        waitFor { search.findViewById<TextView>(R.id.tv_load_tips)?.isShown == true }

        field.setText("东湖")
        waitFor { list.adapter!!.itemCount == 1 }
        // Rows exist only after the list is measured and laid out.
        list.measure(0, 0)
        list.layout(0, 0, 720, 1000)
        list.getChildAt(0).performClick()
        assertTrue(search.isFinishing)
        // The choice reaches the page only after the search closes, so the name is waited for.
        waitFor { school.text.toString() == "东湖小学" }
        assertEquals("dh02", page.schoolBean.schoolKey)
    }
}
