package cn.com.dratavo.a_common.app.widget.page.loadCallBack

/**
 * 加载中页：进度条 + 提示
 */
class LoadingCallback(tips: String? = "加载中...") : BaseCallback(null, tips, true, false)
