package cn.com.dratavo.a_common.app.widget.page.loadCallBack

/**
 * 空数据页：图标 + 提示（null 时用 layout_load_sir 自带的提示）
 */
class EmptyCallback(tips: String? = null, iconRes: Int? = null) : BaseCallback(iconRes, tips, false, false)
