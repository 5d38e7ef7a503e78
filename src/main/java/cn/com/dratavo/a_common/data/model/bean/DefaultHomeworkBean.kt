package cn.com.dratavo.a_common.data.model.bean

import cn.com.dratavo.a_common.data.model.bean.homeworknode.HomeworkCatalogNode

/**
 * @param defaultGradeId 默认显示哪个gradeId
 * @param defaultGradeName 年级名称
 * @param isOutCourse 是否是校外课程
 * */
data class DefaultHomeworkBean(
    val id: String = "",
    val name: String = "",
    val defaultGradeId: String = "",
    val defaultGradeName: String = "",
    val isOutCourse: Boolean = false,
    val homework:ArrayList<HomeworkCatalogNode> = arrayListOf()
)
