// Stand-in for the unserved JetpackMvvm library: only the members this app calls.
package me.hgj.jetpackmvvm.network

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/** Lets a service method return `Deferred<T>` (the body; HTTP errors fail it) or `Deferred<Response<T>>`. */
class CoroutineCallAdapterFactory private constructor() : CallAdapter.Factory() {

    companion object {
        @JvmStatic
        fun create() = CoroutineCallAdapterFactory()
    }

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Deferred::class.java) return null
        require(returnType is ParameterizedType) { "Deferred return type must be parameterized as Deferred<Foo>" }
        val inner = getParameterUpperBound(0, returnType)
        if (getRawType(inner) == Response::class.java) {
            require(inner is ParameterizedType) { "Response must be parameterized as Response<Foo>" }
            return DeferredAdapter<Any>(getParameterUpperBound(0, inner), wholeResponse = true)
        }
        return DeferredAdapter<Any>(inner, wholeResponse = false)
    }

    private class DeferredAdapter<T>(private val type: Type, private val wholeResponse: Boolean) :
        CallAdapter<T, Deferred<Any?>> {

        override fun responseType() = type

        override fun adapt(call: Call<T>): Deferred<Any?> {
            val deferred = CompletableDeferred<Any?>()
            deferred.invokeOnCompletion { if (deferred.isCancelled) call.cancel() }
            call.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    when {
                        wholeResponse -> deferred.complete(response)
                        response.isSuccessful -> deferred.complete(response.body())
                        else -> deferred.completeExceptionally(HttpException(response))
                    }
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    deferred.completeExceptionally(t)
                }
            })
            return deferred
        }
    }
}
