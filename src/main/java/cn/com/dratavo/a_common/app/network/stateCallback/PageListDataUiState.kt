package cn.com.dratavo.a_common.app.network.stateCallback

/**
 * 列表类（带分页）UI界面实体
 * */
data class PageListDataUiState<T>(
    val isSuccess: Boolean = true,
    val errMessage: String = "",
    val result: PageListData<T> = PageListData(0, 0, 0, 0, arrayListOf())
)
