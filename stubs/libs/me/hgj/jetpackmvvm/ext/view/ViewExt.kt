// Stand-in for the unserved JetpackMvvm library: only the members this app calls.
package me.hgj.jetpackmvvm.ext.view

import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

/** A click listener that ignores a click coming within 500 ms of the last one it ran for. */
fun View.setOnClickListenerNoRepeat(action: (View) -> Unit) {
    var last = -1L
    setOnClickListener {
        val now = SystemClock.uptimeMillis()
        if (last >= 0 && now - last < 500) return@setOnClickListener
        last = now
        action(it)
    }
}

/** Runs [action] with the new text after each change. */
fun EditText.afterTextChange(action: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = action(s?.toString() ?: "")
    })
}
