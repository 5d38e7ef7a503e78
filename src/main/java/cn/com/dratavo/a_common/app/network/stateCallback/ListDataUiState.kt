package cn.com.dratavo.a_common.app.network.stateCallback

/**
 * 列表类 Ui界面实体
 * */
data class ListDataUiState<T>(
    val isSuccess: Boolean = true,
    val errMessage: String = "",
    val result: ArrayList<T> = arrayListOf()
)
