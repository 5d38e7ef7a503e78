package cn.com.dratavo.a_common.data.model.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One question opened in WebSingleDetailActivity. Type "1" (wrong-question page) sends testId as
 * the homework id, so an item given only homeworkId, by the constructor or by Gson, takes it as its
 * testId too.
 */
data class H5ItemBean(
    val type: String = "",
    val questionId: String = "",
    val homeworkId: String = "",
    @SerializedName("testId") private val givenTestId: String = "",
    val smallTopicId: String = ""
) : Serializable {
    val testId: String get() = givenTestId.ifEmpty { homeworkId }
}
