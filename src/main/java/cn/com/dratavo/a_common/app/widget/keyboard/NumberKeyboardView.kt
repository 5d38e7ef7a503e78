/*
 * Builds a three-column grid of twelve TextView keys in init. Each tap goes to press, which edits
 * the text of the EditText given by setEditText. Taps do nothing until an EditText is set.
 */
package cn.com.dratavo.a_common.app.widget.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.GridLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.com.dratavo.a_common.R

/**
 * 数字键盘：0-9、小数点与删除，输入到绑定的 EditText（系统软键盘保持隐藏）
 */
class NumberKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GridLayout(context, attrs, defStyleAttr) {

    private var editText: EditText? = null

    init {
        columnCount = 3
        // Each key row is 48 dp high, for example 144 px at density 3.
        val keyHeight = (48 * resources.displayMetrics.density).toInt()
        listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "删除").forEach { key ->
            val keyView = TextView(context).apply {
                text = key
                gravity = Gravity.CENTER
                textSize = 20f
                setTextColor(ContextCompat.getColor(context, R.color.color_333))
                setOnClickListener { press(key) }
            }
            // A column spec with weight 1 and width 0 splits the width equally among the three
            // columns.
            addView(keyView, LayoutParams(spec(UNDEFINED, 1f), spec(UNDEFINED, 1f)).apply {
                width = 0
                height = keyHeight
            })
        }
    }

    fun setEditText(editText: EditText) {
        this.editText = editText
        editText.showSoftInputOnFocus = false
    }

    private fun press(key: String) {
        val edit = editText ?: return
        val text = edit.text
        // A negative selection (no cursor) counts as position 0, and min/max put the range in
        // order when the selection runs backwards.
        val start = edit.selectionStart.coerceAtLeast(0)
        val end = edit.selectionEnd.coerceAtLeast(0)
        if (key == "删除") {
            // Delete removes a selected range; otherwise it removes the one character before the
            // cursor, and nothing at position 0.
            if (start != end) text.delete(minOf(start, end), maxOf(start, end))
            else if (start > 0) text.delete(start - 1, start)
        } else {
            text.replace(minOf(start, end), maxOf(start, end), key)
        }
    }
}
