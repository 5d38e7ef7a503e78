/*
 * Immutable homework summary: correction status, submitted and unsubmitted counts, an excellence
 * count, a creation time string, and course and class ids.
 */
package cn.com.dratavo.a_common.data.model.bean

data class HomeWorkListBean(
    val correctStatus: Int,
    val name: String,
    val homeworkId: String,
    val submitNum: Int,
    val unSubmitNum: Int,
    val excellence: Int,
    val createTimeStr: String,
    val courseId: String,
    val classId: String
)
