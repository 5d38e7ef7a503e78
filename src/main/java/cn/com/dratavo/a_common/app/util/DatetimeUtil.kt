package cn.com.dratavo.a_common.app.util

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 时间格式化
 */
object DatetimeUtil {

    /**
     * "yyyy-MM-dd HH:mm:ss"（或 "yyyy-MM-dd"）取 "MM-dd"；解析不了原样返回
     */
    fun getMMddTime(time: String): String =
        runCatching {
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(time)!!
            SimpleDateFormat("MM-dd", Locale.getDefault()).format(date)
        }.getOrDefault(time)
}
