package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

/**
 * The name boxes printed on one page of a grade's paper.
 */
data class NameStickerPageBean(
    val resourcePage: String = "",
    val gradeId: String = "",
    val studentInfos: ArrayList<NameStickerBean> = arrayListOf()
) : Serializable
