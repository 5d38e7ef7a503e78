package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

/**
 * The features switched on for this school, one code each (e.g. "teacherComment").
 */
data class SettingInfo(val codeList: List<SettingCode>? = null) : Serializable {
    data class SettingCode(val code: String = "") : Serializable
}
