/*
 * Holds one remembered login, with its school key and password, as mutable strings defaulting to
 * empty.
 */
package cn.com.dratavo.a_common.data.model.bean

data class HistoryAccount(
        var accountName: String = "",
        var userName: String = "",
        var schoolName: String = "",
        var schoolKey: String = "",
        var pwd: String = ""
)
