/*
 * Mutable record of five grade-related strings, each defaulting to empty so it can be built
 * without arguments.
 */
package cn.com.dratavo.a_common.data.model.bean

data class DianZhenBiClassListBean(
    var beginYear: String = "",
    var gradeName: String = "",
    var gradeId: String = "",
    var gradeType: String = "",
    var schoolId: String = ""
)
