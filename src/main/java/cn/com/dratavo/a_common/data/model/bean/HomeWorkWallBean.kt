package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

/**
 * Answer wall of one homework: totals of excellent answers and typical errors, and its groups.
 */
data class HomeWorkWallBean(
    val excellent: String = "",
    val wrong: String = "",
    val questionList: List<HomeWorkWallSeqBean> = arrayListOf()
) : Serializable
