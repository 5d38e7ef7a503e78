/*
 * Adds two query parameters to requests that carry headers, then swaps the default server address
 * for one of three hosts, in priority order: a tracking-upload host, the logged-in user's host, or
 * a debug host. User data is read from CacheUtil on every call, so the result follows the current
 * login state.
 */
package cn.com.dratavo.a_common.app.network.interceptor

import android.text.TextUtils

import cn.com.dratavo.a_common.app.config.ENV
import cn.com.dratavo.a_common.app.network.ApiService
import cn.com.dratavo.a_common.app.util.CacheUtil

import me.hgj.jetpackmvvm.ext.util.toStringNotNull
import me.hgj.jetpackmvvm.network.interceptor.logging.LogInterceptor

import okhttp3.Request

class MyChangeUrlInterceptpr : LogInterceptor() {

    override fun changeBaseURl(request: Request?): Request? {
        if (request == null) {
            return null
        }
        var oldRequest = request

        val oldHeaderSet = oldRequest.headers

        // A request without headers comes back without the query parameters or any host swap.
        if (oldHeaderSet == null || oldHeaderSet.size == 0) {
            return oldRequest
        }

        // Falls back to an empty value when there is no user or the class id is empty, so
        // headerClassId is still sent, with no value.
        val headerClassId = if (CacheUtil.getUser() != null && !TextUtils.isEmpty(CacheUtil.getUser()?.classBean?.classId)) CacheUtil.getUser()?.classBean?.classId.toString() else ""
        // 所有的请求都添加这2个参数
        oldRequest = oldRequest.newBuilder()
            .method(oldRequest.method, oldRequest.body)
            .url(
                oldRequest.url.newBuilder()
                    .addQueryParameter("isAppLogon", "true")
                    .addQueryParameter("headerClassId", headerClassId)
                    .build()
            )
            .build()


        val oldAppLogUrl = oldRequest.header("log_action")
        val optSupportUrl = CacheUtil.getUser()?.optSupportUrl.toStringNotNull()

        // 如果是埋点上传url
        if (!TextUtils.isEmpty(oldAppLogUrl) && !TextUtils.isEmpty(optSupportUrl)) {

            return replaceHost(oldRequest, "$optSupportUrl/")
        } else if (CacheUtil.isLogin()) {
            // 如果不是就用用户的hostUrl地址
            val hostUrl = CacheUtil.getUser()?.hostUrl.toStringNotNull()

            // 加了smart 头的都不动
            if (TextUtils.isEmpty(oldRequest.header("smart")) && !TextUtils.isEmpty(
                    hostUrl
                )
            ) {
                val url = replaceHost(oldRequest, "$hostUrl/")
                return url
            }
        }

        // 当检测到调试ip模式
        if (isDebugChange()) {
            return replaceHost(oldRequest, ENV.DEBUG_CHANGE_IP_VALUE)
        }

        return oldRequest
    }

    private fun isDebugChange(): Boolean {
        return ENV.DEBUG_CHANGE_IP_ENABLE && !TextUtils.isEmpty(ENV.DEBUG_CHANGE_IP_VALUE)
    }

    /**
     * Replaces every case-sensitive occurrence of ApiService.SERVER_URL_CLOUD in the full URL
     * text, and a URL without it is left as it is. The callers add a slash to optSupportUrl and
     * hostUrl but pass the debug value unchanged.
     */
    private fun replaceHost(
        oldRequest: Request,
        value: String
    ): Request {
        val oldUrl = oldRequest.url.toString()
        val fixedStr = oldUrl.replace(ApiService.SERVER_URL_CLOUD, value, false)
        return oldRequest.newBuilder()
            .url(fixedStr)
            .build()
    }
}
