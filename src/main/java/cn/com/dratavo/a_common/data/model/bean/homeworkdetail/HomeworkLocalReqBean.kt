/*
 * Serializable holder for four string identifiers of a homework request (test, course, class and
 * homework name), with no logic of its own.
 */
package cn.com.dratavo.a_common.data.model.bean.homeworkdetail

import java.io.Serializable

data class HomeworkLocalReqBean(
    var testId: String,
    var courseId: String,
    var classId: String,
    var homeworkName: String
) : Serializable
