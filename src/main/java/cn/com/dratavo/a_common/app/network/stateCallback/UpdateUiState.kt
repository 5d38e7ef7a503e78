package cn.com.dratavo.a_common.app.network.stateCallback

/**
 * 数据变化Ui界面实体
 * */
data class UpdateUiState<T>(
    var isSuccess: Boolean = true,
    var data: T? = null,
    var result: T? = null,
    var errorMsg: String = ""
)
