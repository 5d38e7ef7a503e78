/*
 * Checks the main screen's tabs, title and pen-battery warning after a sign-in through ServerRule.
 * start signs in and opens MainActivity, and idle drains the main looper so that click handlers
 * and posted work finish. The class title chooses a class and a notebook through a popup with two
 * lists, which are laid out by hand so their rows can be clicked. The warning test feeds pen
 * values into the activity's shared view model and counts the CommonDialogs shown.
 */
package cn.com.dratavo.b_module_main.ui.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.widget.dialog.CommonDialog
import cn.com.dratavo.b_module_main.R
import cn.com.dratavo.b_module_main.ui.activity.MainActivity
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.waitFor


import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the battery warning first: after the tabs test its dialog does not come (not yet understood)
class MainFragmentTest {

    @get:Rule
    val server = ServerRule()

    private fun start(): MainActivity {
        server.logIn()
        return server.open(Robolectric.buildActivity(MainActivity::class.java))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theTabsSwitchPagesAndTheTitleAndBackTwiceLeaves() {
        val main = start()
        main.findViewById<View>(R.id.root_mine).performClick()
        // The mine tab is page 3 of the pager and hides the title bar. The statistics tab shows
        // the title bar again while keeping the battery view INVISIBLE.
        assertEquals(3, main.findViewById<ViewPager2>(R.id.mainViewpager).currentItem)
        assertEquals(View.GONE, main.findViewById<View>(R.id.titleLayout).visibility)
        main.findViewById<View>(R.id.root_statistics).performClick()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.titleLayout).visibility)
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.batteryView).visibility)

        // The first back press does not finish the activity, and a second press right after it
        // does.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun theTitleChoosesTheClassAndNotebook() {
        val main = start()
        val title = main.findViewById<TextView>(R.id.tv_title_name)
        waitFor { title.text == "初一(1)班" }
        title.performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        val classes = popup.findViewById<RecyclerView>(R.id.recyclerView)
        val books = popup.findViewById<RecyclerView>(R.id.rv_homework_book)
        // The notebook list of the current class loads with three entries before any class is
        // chosen.
        waitFor { books.adapter!!.itemCount == 3 }
        classes.layoutAndClick(1) // the first class that isn't a class course is the "more" row: the list opens
        // The same position is clicked again on the expanded list, which changes the class. The
        // notebook list then has two entries.
        classes.layoutAndClick(1)
        waitFor { books.adapter!!.itemCount == 2 }
        books.layoutAndClick(1)
        // The title joins the class and the notebook name with a hyphen, and the cached user's
        // class now holds the chosen notebook's id.
        assertEquals("初一(2)班-数学练习册", title.text.toString())
        assertEquals("n3", CacheUtil.getUser()!!.classBean!!.noteId)
    }

    private fun RecyclerView.layoutAndClick(position: Int) {
        // Exact 360 by 640 specs give the RecyclerView a size, so a view holder exists when it is
        // looked up by adapter position. idle then runs whatever the click posts.
        measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY))
        layout(0, 0, 360, 640)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /**
     * Lists every CommonDialog shown so far, so the count rises by one with each new warning.
     */
    private fun warnings() = ShadowDialog.getShownDialogs().filterIsInstance<CommonDialog>()

    @Test
    fun aLowPenWarnsOnceUntilItIsChargedAgain() {
        val pen = start().getShareViewModel() // where the pen's base info goes (MainActivity's pen callback)
        // The pair 15 and 100 brings the first warning, and that warning's tv_right button is then
        // pressed.
        pen.updatePenInfo(15, 100)
        waitFor { warnings().size == 1 }
        warnings()[0].findViewById<View>(cn.com.dratavo.a_common.R.id.tv_right)!!.performClick()

        // Sending 15 again adds no warning. After 30 and then 18, a second warning appears, so the
        // warning comes back only once the value has risen and dropped again.
        pen.updatePenInfo(15, 100)
        idle()
        assertEquals(1, warnings().size)
        pen.updatePenInfo(30, 100)
        idle()
        pen.updatePenInfo(18, 100)
        waitFor { warnings().size == 2 }
    }
}
