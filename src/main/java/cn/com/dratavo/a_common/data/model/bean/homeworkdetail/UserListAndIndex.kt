/*
 * Bundles a student list with an integer index as one serializable data object, defaulting to an
 * empty list and 0.
 */
package cn.com.dratavo.a_common.data.model.bean.homeworkdetail

import cn.com.dratavo.a_common.data.model.bean.StudentInfo

import java.io.Serializable
import java.util.ArrayList

data class UserListAndIndex(
    var userIndex:Int = 0,
    var userList:ArrayList<StudentInfo> = ArrayList()
    ): Serializable
