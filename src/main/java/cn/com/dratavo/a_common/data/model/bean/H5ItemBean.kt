package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

/**
 * One question opened in WebSingleDetailActivity. Type "1" (wrong-question page) sends testId as
 * the homework id, so a bean built with only homeworkId takes it as its testId too.
 */
data class H5ItemBean(
    val type: String = "",
    val questionId: String = "",
    val homeworkId: String = "",
    val testId: String = homeworkId,
    val smallTopicId: String = ""
) : Serializable
