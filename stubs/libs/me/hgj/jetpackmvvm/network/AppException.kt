// Stand-in for the unserved JetpackMvvm library: only the members this app calls.
package me.hgj.jetpackmvvm.network

import com.google.gson.JsonParseException
import java.io.IOException
import retrofit2.HttpException

/** A failed request: the server's code and message, or a thrown exception described for the user. */
class AppException(
    val errCode: Int,
    val errorMsg: String,
    val errorLog: String? = errorMsg,
    cause: Throwable? = null
) : Exception(errorMsg, cause) {

    companion object {
        /** -1 unless the exception carries an HTTP status. */
        fun of(e: Throwable): AppException = when (e) {
            is AppException -> e
            is HttpException -> AppException(e.code(), "网络错误(${e.code()})", e.message, e)
            is JsonParseException -> AppException(-1, "数据解析错误", e.message, e)
            is IOException -> AppException(-1, "网络连接失败，请稍后重试", e.message, e)
            else -> AppException(-1, e.message ?: "未知错误", e.toString(), e)
        }
    }
}
