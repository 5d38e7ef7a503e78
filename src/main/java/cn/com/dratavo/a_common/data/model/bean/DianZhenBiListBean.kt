/*
 * Mutable record tying a user's name and mobile number to grade, school, teacher and device ids;
 * every field defaults to empty.
 */
package cn.com.dratavo.a_common.data.model.bean

data class DianZhenBiListBean(
    var MobileNo: String = "",
    var gradeName: String = "",
    var gradeId: String = "",
    var UserName: String = "",
    var dzbNo: String = "",
    var schoolId: String = "",
    var id: String = "",
    var userId: String = "",
    var teacherNo: String = "",
    var type: String = ""

)
