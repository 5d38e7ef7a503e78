/*
 * A grade for SingleCheckAdapter: gradeId is its check id and gradeName its shown name.
 */
package cn.com.dratavo.a_common.data.model.bean

class SelectGradeBean : SingleCheckBean() {
    val gradeId = ""
    val gradeName = ""

    override fun getCheckedId(): String {
        return gradeId
    }

    override fun getCheckedName(): String {
        return gradeName
    }
}
