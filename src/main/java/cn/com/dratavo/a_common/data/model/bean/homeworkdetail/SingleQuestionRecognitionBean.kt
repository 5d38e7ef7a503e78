package cn.com.dratavo.a_common.data.model.bean.homeworkdetail

import java.io.Serializable

/**
 * The answer recognised from the strokes of one question.
 */
data class SingleQuestionRecognitionBean(
    val questionId: String = "",
    val applyAnswer: String? = ""
) : Serializable
