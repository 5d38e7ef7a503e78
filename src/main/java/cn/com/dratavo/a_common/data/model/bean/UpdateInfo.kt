package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

/**
 * The newest app version. upgrade "0" none, "1"/"2" an optional or a forced update; isManual is
 * set by the app when the user asked for the check.
 */
data class UpdateInfo(
    val upgrade: String = "",
    val versionCode: String = "",
    val versionName: String? = "",
    val description: String? = "",
    val saveAddress: String = "",
    var isManual: Boolean = false
) : Serializable
