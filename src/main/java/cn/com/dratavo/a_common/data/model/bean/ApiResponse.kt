package cn.com.dratavo.a_common.data.model.bean

import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * Every ApiService answer. status 0 means success; ResponseBodyInterceptor rewrites the
 * code/msg/data form of some endpoints into status/message/result.
 */
data class ApiResponse<T>(
    val status: Int,
    val message: String,
    val result: T
) : BaseResponse<T>() {

    override fun isSucces() = status == 0

    override fun getResponseData() = result

    override fun getResponseCode() = status

    override fun getResponseMsg() = message
}
