/*
 * Pairs an integer event type with a message id; both are required.
 */
package cn.com.dratavo.a_common.data.model.bean

data class DotResponseBean(
    var eventType: Int,
    var msgId: String
)
