package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

/**
 * What a report page passes to open question details: the list and the index tapped.
 */
data class H5ParseBean(
    val items: ArrayList<H5ItemBean> = arrayListOf(),
    val index: Int = 0
) : Serializable
