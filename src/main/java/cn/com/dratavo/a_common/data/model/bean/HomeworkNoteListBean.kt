/*
 * Mutable, serializable list item holding an id and name, class ids and name, an allNoteId and a
 * selection flag.
 */
package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

/**
 * Every field has a default, so it can be built with no arguments.
 */
data class HomeworkNoteListBean(
    val id: String = "",
    val name: String = "",         /////id人员名称
    var classId: String = "", //第一个列表选中的classid
    var allNoteId: String = "",//全部记录的id
    var isSelect: Boolean = false,//标记下是否选中
    var className: String = "",
    var classTypeId: String = ""

) : Serializable
