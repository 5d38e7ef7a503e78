package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

/**
 * Handed to the H5 pages as JSON through window.initH5...(json).
 */
data class H5JsonBean(
    var hostUrl: String = "",
    var token: String = "",
    var schoolKey: String = "",
    var userId: String = "",
    var teacherId: String = "",
    var lessonId: String = "",
    var gradeId: String = "",
    var classId: String = "",
    var noteId: String = "",
    var showWQList: String = "",
    var type: String = "",
    var questionId: String = "",
    var smallTopicId: String = "",
    var homeworkId: String = "",
    var testId: String = "",
    var courseId: String = "",
    var homeworkName: String = ""
) : Serializable
