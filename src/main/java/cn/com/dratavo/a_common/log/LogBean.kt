package cn.com.dratavo.a_common.log

import java.io.Serializable

/**
 * One behaviour log posted to action_log/add, as LogActionHelper records it.
 */
class LogBean(
    val action: String = "",
    val content: String = "",
    val mac: String = "",
    val userId: String = "",
    val schoolKey: String = "",
    val createTime: Long = 0
) : Serializable
