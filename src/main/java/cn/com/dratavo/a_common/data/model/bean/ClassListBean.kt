package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

/**
 * A class or group (typeId "3") the teacher teaches. noteId and noteName are the homework book
 * picked for it on this device.
 */
data class ClassListBean(
    val classId: String = "",
    val className: String = "",
    val gradeId: String = "",
    val typeId: String = "",
    val status: String = "",
    val isClassLessonClass: String = "",//"1" 班级课程
    var noteId: String = "",
    var noteName: String = "",
    var isSelect: Boolean = false
) : Serializable
