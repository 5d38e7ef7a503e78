package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

/**
 * One student's answer on the wall; evaluation "1" is an excellent answer, else a typical error.
 */
data class HomeWorkWallSeqUserBean(
    val evaluation: String? = "",
    val userName: String = "",
    val snapshotUrl: String = ""
) : Serializable
