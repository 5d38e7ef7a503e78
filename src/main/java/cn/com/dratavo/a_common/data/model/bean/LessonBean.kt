/*
 * Lesson entry for single-choice lists; it hands its lessonId, lessonName and isClassLesson text
 * to SingleCheckBean as the checked values.
 */
package cn.com.dratavo.a_common.data.model.bean

class LessonBean :SingleCheckBean(){
    val lessonId = ""
    val lessonName = ""
    val isClassLesson = ""
    override fun getCheckedId(): String {
        return lessonId
    }

    override fun getCheckedName(): String {
        return lessonName
    }

    override fun getIsClassLesson(): String {
        return isClassLesson
    }
}
