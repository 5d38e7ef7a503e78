// Stand-in for the unserved JetpackMvvm library: only the members this app calls.
package me.hgj.jetpackmvvm.network.interceptor.logging

import me.hgj.jetpackmvvm.util.LogUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/** Logs each call; a subclass may rewrite the request first in [changeBaseURl]. */
open class LogInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = changeBaseURl(chain.request()) ?: chain.request()
        val start = System.nanoTime()
        LogUtils.debugInfo(TAG, "--> ${request.method} ${request.url}")
        val response = chain.proceed(request)
        val ms = (System.nanoTime() - start) / 1_000_000
        LogUtils.debugInfo(TAG, "<-- ${response.code} ${request.url} (${ms}ms)")
        return response
    }

    /** The request to send instead of [request]; null keeps the original. */
    open fun changeBaseURl(request: Request?): Request? = request

    private companion object {
        const val TAG = "LogInterceptor"
    }
}
