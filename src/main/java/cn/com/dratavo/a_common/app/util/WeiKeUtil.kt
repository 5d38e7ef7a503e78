package cn.com.dratavo.a_common.app.util

/**
 * Micro-lesson helpers.
 */
object WeiKeUtil {

    /** Seconds as "mm:ss", e.g. 75 → "01:15". */
    @JvmStatic
    fun time2MS(seconds: Int): String = String.format("%02d:%02d", seconds / 60, seconds % 60)
}
