/*
 * Hides the on-screen keyboard by asking the input method manager to close it for the window that
 * the given view belongs to.
 */
package cn.com.dratavo.a_common.app.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object SoftInputUtils {
    fun hideSoftInput(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
