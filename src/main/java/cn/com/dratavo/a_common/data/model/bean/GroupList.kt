/*
 * Wraps a nullable list of ClassListBean as groupList, empty by default.
 */
package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

data class GroupList(val groupList: ArrayList<ClassListBean>? = arrayListOf()) : Serializable
