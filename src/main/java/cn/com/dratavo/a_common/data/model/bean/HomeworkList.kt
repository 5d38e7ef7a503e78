/*
 * Mutable, serializable homework record; every field except checkStatus has a default, either an
 * empty string or -1 for isGrade.
 */
package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

data class HomeworkList(
    var checkStatus: Int,//  是否批改 -1未提交 0 未批改 1 已批改
    var courseId: String = "",
    var grade: String = "",
    var homeworkId: String = "",
    var testId: String = "",
    var userId: String = "",
    var createTimeStr: String = "",
    var isGrade: Int = -1,  //标识是班级作业列表 还是试卷作业列表
    var name: String = "" //是作业名称
) : Serializable
