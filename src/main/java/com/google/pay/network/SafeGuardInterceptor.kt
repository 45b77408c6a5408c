/*
 * Wraps any Throwable from later interceptors or the network in an IOException naming the request
 * URL, so callers see every failure through OkHttp's normal IOException path.
 */
package com.google.pay.network

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class SafeGuardInterceptor : Interceptor {
    /**
     * 包装 okhttp 内部请求错误
     */
    inner class IOExceptionWrapper(
        message: String,
        cause: Throwable?
    ) : IOException(message, cause)

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            return chain.proceed(chain.request())
        } catch (e: Throwable) {
            throw IOExceptionWrapper("${chain.request().url} request failed", e)
        }
    }
}
