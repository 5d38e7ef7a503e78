/*
 * Holds one student's homework detail: scores, status, page and question lists, and an optional
 * teacher frame. The commentSeq getter turns that frame into a teacher comment entry when it is
 * read.
 */
package cn.com.dratavo.a_common.data.model.bean.homeworkdetail

import android.text.TextUtils
import java.io.Serializable
import me.hgj.jetpackmvvm.ext.util.toStringNotNull

data class HomeworkDetailBean(
    var accuracy: String,
    var grade: String,
    var comments: String,
    var isGrade: Int,
    var reviewType: String,
    var list: List<PageBean>,

    var seqList: List<Seq>,
    var teacherFrame: Seq? = null,
    var timeSpent: String,
    var classId: String,
    var testId: String,
    var courseId: String,
    var studentName: String,
    var userId: String,

    var homeworkName: String?,//作业名
    var totalScore: String?,//作业总分
    var useScore: String?,//作业最获取分
    var correctStatus: String?,//作业状态
    var discernStatus: Int?,

) : Serializable {
    // Turns the teacher frame into the teacher comment entry, if it has options
    val commentSeq: Seq? get() {
        // TextUtils.isEmpty is true for both null and empty options, so a frame with no options
        // yields null rather than a comment entry.
        if (teacherFrame != null && !TextUtils.isEmpty(teacherFrame?.options)) {
            // Every read writes these fields into teacherFrame itself and returns that same
            // object, so the frame keeps the comment tag, type and grade values afterwards.
            teacherFrame?.questionNumber = "TeacherComment"
            teacherFrame?.typeId = "1000"
            teacherFrame?.applyAnswer = grade.toStringNotNull()
            teacherFrame?.teacherComments = comments.toStringNotNull()
            return teacherFrame
        } else {
            return null
        }

    }

}
