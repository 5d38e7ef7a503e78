/*
 * Serializable record of a question image URL with an optional size that defaults to zero.
 */
package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

data class QuestionUrlList(
    val height:Float = 0f,
    val width:Float = 0f,
    val questionUrl:String
) : Serializable
