package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

/**
 * A school found by search. type and authType are set by the app: type "0" is the login page
 * asking, "1" the forgot-password page; authType 0..3 picks the web login, -1 none.
 */
data class SchoolListBean(
    var type: String = "",
    var serverUrl: String = "",
    var authType: Int = -1,
    var schoolKey: String = "",
    var schoolName: String = ""
) : Serializable
