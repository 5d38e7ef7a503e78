/*
 * Overrides the two builder hooks of BaseNetworkApi to give the HTTP client its interceptor chain
 * and timeouts, and to give Retrofit Gson conversion and the coroutine call adapter. It also
 * exposes one shared instance. Both hooks change the builder they receive in place and return that
 * same object.
 */
package cn.com.dratavo.a_common.app.network

import cn.com.dratavo.a_common.app.config.ENV
import cn.com.dratavo.a_common.app.network.interceptor.HttpLoggingInterceptor2
import cn.com.dratavo.a_common.app.network.interceptor.MyChangeUrlInterceptpr
import cn.com.dratavo.a_common.app.network.interceptor.MyHeadInterceptor
import cn.com.dratavo.a_common.app.network.interceptor.ResponseBodyInterceptor

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import kotlin.LazyThreadSafetyMode

import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.network.BaseNetworkApi
import me.hgj.jetpackmvvm.network.CoroutineCallAdapterFactory
import me.hgj.jetpackmvvm.network.interceptor.CacheInterceptor

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NetworkApi : BaseNetworkApi() {


    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        builder.apply {
            // OkHttp runs interceptors added with addInterceptor on the request in the order added
            // and sees the response in reverse order. So headers are added before the URL is
            // rewritten, and the logging interceptor, added last, sees the response before
            // ResponseBodyInterceptor changes it.
            addInterceptor(MyHeadInterceptor())
            addInterceptor(CacheInterceptor())
            addInterceptor(MyChangeUrlInterceptpr())
            addInterceptor(ResponseBodyInterceptor())
            addInterceptor(
                HttpLoggingInterceptor2(
                    if (ENV.DEBUG)
                        HttpLoggingInterceptor2.Level.ALL
                    else
                        HttpLoggingInterceptor2.Level.BODY
                ))

            // Connecting gets 15 seconds; reading and writing get 30 seconds each.
            connectTimeout(15, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
        }
        return builder
    }

    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        builder.apply {
            addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder()

                        .create()
                )
            )
            addCallAdapterFactory(CoroutineCallAdapterFactory.create())
        }
        return builder
    }

    /**
     * Built on first access; SetCookieCache holds cookies in memory and SharedPrefsCookiePersistor
     * stores them through the application context.
     */
    val cookieJar: PersistentCookieJar by lazy {
        PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(appContext))
    }


    /**
     * http请求配置
     */
    companion object {
        /**
         * SYNCHRONIZED lazy means concurrent first callers all get one NetworkApi, constructed
         * once.
         */
        val instance: NetworkApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetworkApi() }
    }
}
