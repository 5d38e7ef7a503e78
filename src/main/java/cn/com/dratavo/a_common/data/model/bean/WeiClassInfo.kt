/*
 * Holds grade, class and note identifiers with their names as a Serializable data class; every
 * property has a default, so it can be built with no arguments, and all but isClassLessonClass can
 * be reassigned.
 */
package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

data class WeiClassInfo(
        var gradeId: String = "",
        var gradeName: String = "",
        var classId: String = "",
        var className: String = "",
        var noteId: String = "",
        var noteName: String = "",
        var BeginYear: String = "",
        var isSelect: Boolean = false,
        var typeId: String = "",
        var status: String = "",
        val isClassLessonClass: String = ""
) : Serializable
