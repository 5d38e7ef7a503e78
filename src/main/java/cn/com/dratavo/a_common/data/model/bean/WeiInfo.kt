/*
 * Serializable file record in which only microlectureQuestionVos has no default, so callers must
 * pass it, and only fileName can be reassigned.
 */
package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable
import java.util.ArrayList

data class WeiInfo(
        val id: String = "",
        var fileName: String = "",
        val fileUrl: String = "",
        val displaySize: String = "",
        val displayTime: String = "",
        val microlectureQuestionVos: ArrayList<WeiQuestionVos>
) : Serializable
