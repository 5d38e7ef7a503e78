/*
 * Reads each response body as text and, if it parses as JSON, may rewrite it. Bodies from four
 * listed endpoints are mapped from code/msg/data to status/message/result. Other error bodies lose
 * their result field, and status 2 also posts a token-out event on LiveBus. Non-JSON and
 * zero-length bodies pass through unchanged.
 */
package cn.com.dratavo.a_common.app.network.interceptor

import android.text.TextUtils

import cn.com.dratavo.a_common.app.event.LiveBus

import java.io.IOException
import java.nio.charset.StandardCharsets

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

import okio.Buffer
import okio.GzipSource

import org.json.JSONObject

/**
 * 响应体拦截，转换特定接口的返回格式
 *
 */
class ResponseBodyInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()
        val response = chain.proceed(request)

        val responseBody = response.body

        if (responseBody != null) {
            val contentLength = responseBody.contentLength()

            val source = responseBody.source()

            // Asking for Long.MAX_VALUE bytes loads the whole body into the source buffer; only
            // clones are read, so the body stays readable for the caller.
            source.request(Long.MAX_VALUE)

            var buffer = source.buffer

            val isGzip = "gzip".equals(response.header("Content-Encoding"), ignoreCase = true)


            // Decompression happens only when the response still carries Content-Encoding: gzip.
            if (isGzip) {

                GzipSource(buffer.clone()).use { gzippedResponseBody ->

                    buffer = Buffer()

                    buffer.writeAll(gzippedResponseBody)
                }
            }

            val contentType = responseBody!!.contentType()
            val charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8!!
            // An unknown length of -1 is still processed; only a declared length of 0 skips
            // processing.
            if (contentLength != 0L) {
                val body = buffer.clone().readString(charset)
                return intercept(response, url, body)
            }


        }
        return response
    }


    private fun intercept(response: Response, url: String, body: String): Response {
        var json: JSONObject? = null
        try {
            json = JSONObject(body)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (json == null) {
            return response
        } else {
            if (json.has("code") && !TextUtils.isEmpty(url) && isSupportService(url)) {
                try {
                    //code为1时视为成功，status置0
                    val code = json.optInt("code")
                    // Code 1 becomes status 0 and any other code is copied, so code 5 gives status
                    // 5. The original code, msg and data keys stay in the body.
                    json.put("status", if (code == 1) 0 else code)
                    //msg 替换为message
                    json.put("message", json.optString("msg"))
                    //data 替换为result
                    json.put("result", json.opt("data"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                var responseBuilder = response?.newBuilder()
                responseBuilder =
                    responseBuilder!!.body(ResponseBody.create(response.body?.contentType(), json.toString()))
                // Returning here means these endpoints never reach the token check below.
                return responseBuilder.build()
            }
        }

        // A missing status counts as -1, so a body that has msg but no status is treated as an
        // error.
        if (json.optInt("status", -1) != 0 && json.has("msg")) {
            val status = json.optInt("status", -1)
            if (status != 0) {

                if (status == 2) {
                    // token异常
                    LiveBus.get().postEvent("common_token_out", true)
                }

                // Android's JSONObject removes a key that is put with null, so
                // {"status":2,"msg":"x","result":{}} leaves as {"status":2,"msg":"x"}.
                json.put("result", null)
                var responseBuilder = response?.newBuilder()
                responseBuilder =
                    responseBuilder!!.body(ResponseBody.create(response.body?.contentType(), json.toString()))
                return responseBuilder.build()
            }
        }

        return response
    }


    /**
     * 特定的几个接口才特殊处理
     */

    private fun isSupportService(url: String): Boolean {
        return url.contains("label/list")
                || url.contains("action_log/add")
                || url.contains("feedback/addlog")
                || url.contains("wxkf_config/get")
    }
}
