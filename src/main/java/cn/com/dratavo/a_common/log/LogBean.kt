package cn.com.dratavo.a_common.log

import java.io.Serializable

/**
 * One behaviour log posted to action_log/add. No field of it is set or read yet.
 */
class LogBean : Serializable
