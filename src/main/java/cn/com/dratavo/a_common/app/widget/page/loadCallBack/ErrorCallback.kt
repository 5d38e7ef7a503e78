package cn.com.dratavo.a_common.app.widget.page.loadCallBack

/**
 * 加载失败页
 */
class ErrorCallback(tips: String? = "加载失败") : BaseCallback(null, tips, false, false)
