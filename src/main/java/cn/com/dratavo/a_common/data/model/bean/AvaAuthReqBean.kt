package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

/**
 * What a third-party web login hands back. appId also carries the school or person id of some
 * providers.
 */
data class AvaAuthReqBean(
    val ticket: String = "",
    val appId: String = "",
    val fromUrl: String = ""
) : Serializable
