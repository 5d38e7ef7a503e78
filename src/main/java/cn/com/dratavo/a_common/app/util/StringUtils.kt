package cn.com.dratavo.a_common.app.util

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

object StringUtils {
    private val HTML_TAG = Regex("<[^>]+>")
    private const val SEARCH_COLOR = "#2F80ED"

    /**
     * True when the text holds an html tag such as "<b>".
     */
    fun isHtml(s: String): Boolean {
        return HTML_TAG.containsMatchIn(s)
    }

    /**
     * True when the text mixes at least two of: letters, digits, other characters.
     */
    fun isHasTwoType(pwd: String): Boolean {
        var types = 0
        if (pwd.any { it in 'a'..'z' || it in 'A'..'Z' }) types++
        if (pwd.any { it in '0'..'9' }) types++
        if (pwd.any { !(it in 'a'..'z' || it in 'A'..'Z' || it in '0'..'9') }) types++
        return types >= 2
    }

    /**
     * The text with every occurrence of key coloured; an empty key colours nothing.
     */
    fun findSearch(text: String, key: String): CharSequence {
        val span = SpannableString(text)
        if (key.isEmpty()) {
            return span
        }
        var start = text.indexOf(key)
        while (start >= 0) {
            span.setSpan(
                ForegroundColorSpan(Color.parseColor(SEARCH_COLOR)),
                start, start + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            start = text.indexOf(key, start + key.length)
        }
        return span
    }
}
