/*
 * Carries accuracy, total score and the question list together as one read-only payload.
 */
package cn.com.dratavo.a_common.data.model.bean.homeworkdetail

data class HomeworkDetailUpadateBean(
    val accuracy: String,
    val totalScore: String,
    val seqList: List<Seq>
)
