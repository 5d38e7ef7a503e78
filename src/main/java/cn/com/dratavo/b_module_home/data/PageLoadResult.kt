/*
 * Progress item for page loading. loadFinish simply mirrors isLastPage, and the defaults describe
 * page 0 with no points.
 */
package cn.com.dratavo.b_module_home.data

/**
 * 回放页加载进度（LiveBus "homework_detail_loading_page"）：一页加载完（页下标与该页学生笔迹点数），或全部加载完
 */
data class PageLoadResult(
    val isLastPage: Boolean = false,
    val currentIndex: Int = 0,
    val currentStudentTotal: Int = 0
) {
    val loadFinish: Boolean get() = isLastPage
}
