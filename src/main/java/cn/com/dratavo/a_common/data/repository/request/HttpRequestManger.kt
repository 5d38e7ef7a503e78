/*
 * Creates the ApiService for SERVER_URL_CLOUD lazily on first access, then hands the same instance
 * to Kotlin through apiService and to Java through getApiService().
 */
package cn.com.dratavo.a_common.data.repository.request

import cn.com.dratavo.a_common.app.network.ApiService
import cn.com.dratavo.a_common.app.network.NetworkApi

/**
 * 接口服务，调用时写 apiService 或 getApiService() 均可
 */
object HttpRequestManger {

    @get:JvmName("apiServiceValue")
    val apiService: ApiService by lazy {
        NetworkApi.instance.getApi(ApiService::class.java, ApiService.SERVER_URL_CLOUD)
    }

    @JvmStatic
    fun getApiService(): ApiService = apiService
}
