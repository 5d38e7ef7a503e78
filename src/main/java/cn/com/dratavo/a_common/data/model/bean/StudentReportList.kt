/*
 * Serializable per-student report row with a mutable selection flag; accuracy and counts are kept
 * as strings, and only isExist must be supplied.
 */
package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

data class StudentReportList(
    /**
     * 學號
     */
    val studentNo:String = "",
    /**
     * 是否有绑定 0 表示未绑定
     */
    val isExist:Int,
    var isSelect:Boolean = false,
    /**
     * 函授课的班级id
     */
    val classId:String="",
    val userId:String ="" ,
    val userName:String ="",
    val accuracy:String="",
    val commitCount:String="",
    val allCount:String="",
    val innerStudentNo:String=""
) : Serializable
