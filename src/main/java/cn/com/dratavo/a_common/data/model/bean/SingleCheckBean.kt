package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

/**
 * An item of a single-choice list: its id, the name shown, and whether it is the chosen one.
 */
abstract class SingleCheckBean : Serializable {
    var isSelected: Boolean = false

    abstract fun getCheckedId(): String

    abstract fun getCheckedName(): String

    /**
     * "1" marks a class lesson; items that are no lesson return "".
     */
    open fun getIsClassLesson(): String {
        return ""
    }
}
