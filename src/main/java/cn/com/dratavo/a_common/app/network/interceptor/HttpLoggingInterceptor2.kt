/*
 * OkHttp interceptor that builds a single log entry per call. The entry has the request line, the
 * headers when the level is ALL, and the request body if it can be re-read. It then times the call
 * to proceed and adds the status line, the headers if ALL, and up to 1 MiB of the response body. A
 * failed call logs what was gathered so far and rethrows.
 */
package cn.com.dratavo.a_common.app.network.interceptor

import android.util.Log

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Response

import okio.Buffer

/**
 * 网络日志（logcat，tag "OkHttp"）：BODY 打印请求/响应行与内容，ALL 再加上请求头与响应头。
 */
class HttpLoggingInterceptor2(private val level: Level) : Interceptor {

    enum class Level { BODY, ALL }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val log = StringBuilder("--> ${request.method} ${request.url}\n")
        if (level == Level.ALL) appendHeaders(log, request.headers)
        val body = request.body
        // Multipart bodies are skipped because they may hold whole files, and one-shot bodies
        // because writing them here would use them up before they are sent.
        if (body != null && body !is MultipartBody && !body.isOneShot()) {
            val buffer = Buffer()
            body.writeTo(buffer)
            log.append(buffer.readUtf8()).append('\n')
        }

        val start = System.nanoTime()
        // The timing covers only proceed, the network part, not the request logging above.
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            Log.d(TAG, "$log<-- HTTP FAILED: $e")
            throw e
        }
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)
        log.append("<-- ${response.code} ${response.message} ${response.request.url} (${tookMs}ms)\n")
        if (level == Level.ALL) appendHeaders(log, response.headers)
        // peekBody copies at most MAX_BODY bytes without consuming the response, so the caller can
        // still read the whole body.
        log.append(response.peekBody(MAX_BODY).string())
        Log.d(TAG, log.toString())
        return response
    }

    private fun appendHeaders(log: StringBuilder, headers: Headers) {
        for (i in 0 until headers.size) {
            log.append(headers.name(i)).append(": ").append(headers.value(i)).append('\n')
        }
    }

    companion object {
        private const val TAG = "OkHttp"
        private const val MAX_BODY = 1024L * 1024
    }
}
