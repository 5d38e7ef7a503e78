/*
 * Defines string constants for a root folder name, a trajectory folder name, and
 * underscore-prefixed name fragments for answer, revision and comment files.
 */
package cn.com.dratavo.a_common.app.config

object FolderConfig {

    //根文件夹
    const val ROOT = "SmartWork"
    //学生答案
    const val ONLY_STUDENT_ANSWER = "_only_student_answer"
    //学生修订笔迹
    const val ONLY_STUDENT_ANSWER_REVISED = "_only_student_answer_revised"
    //教师答案
    const val ONLY_TEACHER_ANSWER = "_only_teacher_answer"
    //笔迹轨迹文件夹
    const val TRAJECTORY = "trajectory"
    //老师笔迹评语
    const val TEACHER_COMMNET = "_teacher_comment"

}
