package cn.com.dratavo.a_common.data.model.bean

import com.chad.library.adapter.base.entity.SectionEntity
import java.io.Serializable

/**
 * A student of one homework. correctStatus "0" waits for checking, "1" checked, "2" no homework;
 * submitModifiedStatus "1"/"2" means revised after submitting.
 */
data class StudentInfo(
    val userId: String = "",
    val userName: String = "",
    val classId: String = "",
    val courseId: String = "",
    val testId: String = "",
    val correctStatus: String? = "",
    val submitModifiedStatus: String? = "",
    val waitReviewQuestionNum: String = "",
    override val isHeader: Boolean = false
) : SectionEntity, Serializable
