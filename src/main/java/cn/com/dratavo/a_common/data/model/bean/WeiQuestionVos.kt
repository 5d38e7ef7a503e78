/*
 * Serializable, immutable trio of test, question and parameter strings, each defaulting.
 */
package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

data class WeiQuestionVos(
        val testId: String = "",
        val questionId: String = "",
        val questionParam: String = ""
) : Serializable
