/*
 * Holds process-wide settings in one singleton: mutable fields with defaults that any caller can
 * reassign at runtime, plus a log-retention constant and a pen-name prefix.
 */
package cn.com.dratavo.a_common.app.config

object ENV {

    /**调试换ip*/
    var DEBUG_CHANGE_IP_ENABLE = false

    var DEBUG_CHANGE_IP_VALUE = ""

    /**日志保存天数*/
    const val LOG_SAVE_DAYS = 5

    var pagePlayUrl: String? = ""

    var PROJECT_CODE: String = "zhzyteacher"

    var PROJECT_CHANNEL_TYPE: Int = 1

    var HEADER_VERSION_CODE: Int = 0

    var BaiduStatService: Boolean = false

    var DEBUG: Boolean = false

    var FLAVOR: String = ""

    /**笔名前缀*/
    const val PEN_PRE: String = "BZY-PEN"

}
