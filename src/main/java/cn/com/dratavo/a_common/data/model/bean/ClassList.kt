/*
 * Wraps a list of ClassListBean as classList, empty by default.
 */
package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

data class ClassList(val classList: ArrayList<ClassListBean> = arrayListOf()) : Serializable
