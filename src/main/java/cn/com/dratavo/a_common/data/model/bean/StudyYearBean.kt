/*
 * Adapts an enrolment year to SingleCheckBean, using beginYear as the checked id and
 * beginYearDisplay as its label.
 */
package cn.com.dratavo.a_common.data.model.bean

class StudyYearBean:SingleCheckBean() {
    val beginYear:String=""
    val beginYearDisplay:String=""

    override fun getCheckedId(): String {
        return beginYear
    }

    override fun getCheckedName(): String {
        return beginYearDisplay
    }

    override fun getIsClassLesson(): String {
        //入学年份为非班级课程
        return ""
    }

}
