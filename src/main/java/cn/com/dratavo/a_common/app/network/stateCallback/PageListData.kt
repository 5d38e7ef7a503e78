/*
 * Holds one page of list items with its paging counts.
 */
package cn.com.dratavo.a_common.app.network.stateCallback

/**
 * PageListDataUiState defaults this to zero counts and an empty list.
 */
data class PageListData<T>(
    val pageCount: Int,
    val pageIndex: Int,
    val pageSize: Int,
    val recordCount: Int,
    val data: ArrayList<T> = arrayListOf()
)
