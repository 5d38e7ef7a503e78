/*
 * Checks the saved-account popup on the password login page. Two accounts are saved before the
 * activity starts, and the later one fills the account field. The arrow then opens a list whose
 * rows can be picked or deleted. Picking a row closes the popup and fills the account, school name
 * and school key. Deleting both rows empties the cache and closes the popup, after which the arrow
 * only shows a toast. The rows helper lays the popup's list out by hand so that its child views
 * exist to be clicked.
 */
package cn.com.dratavo.b_module_login.ui.widget

import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.data.model.bean.HistoryAccount
import cn.com.dratavo.b_module_login.R
import cn.com.dratavo.b_module_login.ui.activity.LoginFragmentActivity
import cn.com.dratavo.b_module_login.ui.fragment.LoginByPwdFragment
import cn.com.dratavo.testing.lastToast
import cn.com.dratavo.testing.waitFor

import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf


@RunWith(RobolectricTestRunner::class)
class AccountHistoryPopupWindowTest {

    @Test
    fun arrowListsSavedAccountsToPickAndDelete() {
        // what two password logins leave behind, the last one first
        CacheUtil.saveHistoryAccount(HistoryAccount("liuyang", "刘洋", "东湖小学", "dh02", "ly123456"))
        // Saved second, this account is listed first and is the one prefilled on the page.
        CacheUtil.saveHistoryAccount(HistoryAccount("zhangli", "张丽", "实验中学", "sy01", "zl123456"))
        val login = Robolectric.buildActivity(LoginFragmentActivity::class.java).setup().get()
        val page = login.fragments[1] as LoginByPwdFragment
        waitFor { page.view != null }
        val view = page.requireView()
        assertEquals("zhangli", view.findViewById<EditText>(R.id.edit_teacher).text.toString())
        val arrow = view.findViewById<View>(R.id.img_arrow)

        arrow.performClick()
        shadowOf(login.mainLooper).idleFor(Duration.ofMillis(50)) // the popup opens 25 ms after the tap
        var pop = popup()!!
        // Row 1 is the earlier-saved account, because the newest saved account is listed first.
        rows(pop)[1].findViewById<View>(R.id.root_item_account).performClick()
        assertFalse(pop.isShowing)
        assertEquals("liuyang", view.findViewById<EditText>(R.id.edit_teacher).text.toString())
        assertEquals("东湖小学", view.findViewById<TextView>(R.id.tv_school_name).text.toString())
        assertEquals("dh02", page.schoolBean.schoolKey)

        // 600 ms passes the arrow's click guard before the arrow is tapped again.
        shadowOf(login.mainLooper).idleFor(Duration.ofMillis(600))
        arrow.performClick()
        shadowOf(login.mainLooper).idleFor(Duration.ofMillis(50))
        pop = popup()!!
        assertTrue(pop.isShowing)
        rows(pop)[0].findViewById<View>(R.id.img_pop_pwd_delete).performClick()
        assertEquals(listOf("liuyang"), CacheUtil.getHistoryAccounts().map { it.accountName })
        // The deletion updates the open list in place, so one row is left and the popup is still
        // showing.
        assertEquals(1, rows(pop).size)
        rows(pop)[0].findViewById<View>(R.id.img_pop_pwd_delete).performClick()
        // Deleting the last remaining row also dismisses the popup.
        assertFalse(pop.isShowing)

        shadowOf(login.mainLooper).idleFor(Duration.ofMillis(600))
        arrow.performClick()
        shadowOf(login.mainLooper).idleFor(Duration.ofMillis(50))
        assertEquals("暂无历史登录账号", lastToast())
    }

    /**
     * Robolectric records the latest PopupWindow shown in the application. The result is null if
     * none was shown, which the callers turn into a failure with !!.
     */
    private fun popup() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    /**
     * Measuring with 0,0 (UNSPECIFIED) specs and laying out at 720 by 1000 makes the RecyclerView
     * bind its rows. The attached children are then returned in layout order, which is every row
     * for a list this short.
     */
    private fun rows(pop: PopupWindow): List<View> {
        val list = pop.contentView.findViewById<RecyclerView>(R.id.recycler_view_pop)
        list.measure(0, 0)
        list.layout(0, 0, 720, 1000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }
}
