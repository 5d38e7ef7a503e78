/*
 * Holds one option: a fixed value plus a name, type id and unanswered and selected flags that can
 * be changed.
 */
package cn.com.dratavo.b_module_home.data

data class OptionBean(
    var name: String = "",
    val value: String = "",
    var typeId: String = "",
    var unAnswer: Boolean = false,
    var isSelected: Boolean = false
)
