package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

/**
 * A subject of the feedback's homework choice (app/homework/listLessonForSupport.do).
 */
class SubjectListBean(
    val lessonId: String = "",
    val lessonName: String = ""
) : Serializable
