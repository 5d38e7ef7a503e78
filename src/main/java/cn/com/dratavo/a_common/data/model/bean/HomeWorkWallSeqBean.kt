package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

/**
 * One question on the answer wall; subQuestionTypeId "1" puts it in the first tab.
 */
data class HomeWorkWallSeqBean(
    val questionNumber: String = "",
    val excellent: String = "",
    val wrong: String = "",
    val subQuestionTypeId: String = "",
    val userList: List<HomeWorkWallSeqUserBean> = arrayListOf(),
    val paperUrls: List<String>? = null
) : Serializable
