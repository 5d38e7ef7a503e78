/*
 * Debug logging that runs only when ENV.DEBUG_CHANGE_IP_ENABLE is set, writing each message to
 * logcat with the thread name and to a log file through LogUtils.
 */
package cn.com.dratavo.a_common.app.util

import android.util.Log

import cn.com.dratavo.a_common.app.config.ENV

import com.blankj.utilcode.util.LogUtils

object TempLogUtil {
    /**
     * 打印日志
     * @param debug String
     */
    fun debug(debug: String) {
        if (ENV.DEBUG_CHANGE_IP_ENABLE) {
            Log.d(
                "TempLogUtil",
                "[" + Thread.currentThread().name + "] ------>" + debug
            )
            LogUtils.file(debug)
        }
    }
}
