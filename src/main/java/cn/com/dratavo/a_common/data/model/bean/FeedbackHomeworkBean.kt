package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

/**
 * A homework of a subject that a feedback can name (app/homework/listForSupport.do): its id goes out as homeworkId.
 */
class FeedbackHomeworkBean(
    val id: String = "",
    val name: String = ""
) : Serializable
