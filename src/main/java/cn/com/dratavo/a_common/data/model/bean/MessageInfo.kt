/*
 * Serializable message record; every field defaults to zero or an empty string.
 */
package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

data class MessageInfo(val createTime:Long =0L,
                       val recipients :String = "",
                       val messageId:String ="",
                       val message :String ="") :Serializable
