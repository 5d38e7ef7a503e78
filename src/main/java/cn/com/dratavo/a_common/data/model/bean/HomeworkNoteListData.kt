/*
 * Serializable wrapper for a chosen HomeworkNoteListBean, the isFirst flag, a position that
 * defaults to -1, and the list itself.
 */
package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable
import java.util.ArrayList

/**
 * noteListData is typed as java.util.ArrayList, so callers must pass an ArrayList, not a plain
 * List.
 */
data class HomeworkNoteListData(
    var noteListBean: HomeworkNoteListBean,//你选中的数据
    var isFirst: Boolean,//true选的第一个下拉 其他选成员
    var position: Int = -1,//刷新界面position
    var noteListData: ArrayList<HomeworkNoteListBean>, //刷新界面的列表数据
) : Serializable
