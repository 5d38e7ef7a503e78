/*
 * Adds client headers to every request: version, device and module always; token and school key
 * for a logged-in user; and user identity fields only on requests marked with a log_action header.
 */
package cn.com.dratavo.a_common.app.network.interceptor

import android.text.TextUtils

import cn.com.dratavo.a_common.app.config.ENV
import cn.com.dratavo.a_common.app.util.CacheUtil

import me.hgj.jetpackmvvm.ext.util.encoderUrl
import me.hgj.jetpackmvvm.ext.util.toStringNotNull

import okhttp3.Interceptor
import okhttp3.Response

class MyHeadInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val oldRequest = chain.request()
        val builder = oldRequest.newBuilder()
        // addHeader appends rather than replaces, so a header the caller already set will be sent
        // twice.
        builder.addHeader(
            "versionCode",
            ENV.HEADER_VERSION_CODE.toString()
        ).build()
        builder.addHeader("device", "Android").build()
        builder.addHeader("moduleId", "27").build()
        if (CacheUtil.isLogin()) {
            CacheUtil.getUser()?.let {
                builder.addHeader("token", it.jsessionid.toStringNotNull()).build()
                builder.addHeader("schoolKey", it.schoolKey.toStringNotNull()).build()

                if (!TextUtils.isEmpty(oldRequest.header("log_action"))) {
                    builder.addHeader("uid", it.userId.toStringNotNull()).build()
                    builder.addHeader("studyNo", it.teacherNo.toStringNotNull()).build()
                    // Names pass through encoderUrl before becoming header values, since OkHttp
                    // rejects non-ASCII characters in header values.
                    builder.addHeader("uname", it.userName.encoderUrl()).build()
                    builder.addHeader("schoolName", it.schoolName.encoderUrl()).build()
                }

            }
        }
        return chain.proceed(builder.build())
    }
}
