/*
 * Turns the start of a date string into a zero-padded "MM-dd" label for lists.
 */
package cn.com.dratavo.a_common.app.util

/**
 * 列表里的日期显示
 */
object DatetimeUtil {

    /**
     * "yyyy-MM-dd HH:mm:ss"（或只有日期）取 "MM-dd"；认不出的原样返回
     */
    fun getMMddTime(time: String?): String {
        // Only the leading year-month-day is matched, with "-", "/" or "." as separators; a null
        // time gives "", and month 3, day 5 give "03-05".
        val match = Regex("^\\d{4}[-/.](\\d{1,2})[-/.](\\d{1,2})").find(time ?: return "")
            ?: return time
        return match.groupValues[1].padStart(2, '0') + "-" + match.groupValues[2].padStart(2, '0')
    }
}
