/*
 * Pairs a list of students with a current index into it; the defaults are an empty list and index
 * zero.
 */
package cn.com.dratavo.a_common.data.model.bean.homeworkdetail

import cn.com.dratavo.a_common.data.model.bean.StudentInfo
import java.io.Serializable

data class HomeworkDetailPreAndNext(
    var userIndex: Int = 0,
    var userList: ArrayList<StudentInfo> = arrayListOf()
) : Serializable
