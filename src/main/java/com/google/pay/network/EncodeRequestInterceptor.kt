package com.google.pay.network

import com.google.pay.utils.NetWorkAESUtil
import okhttp3.Interceptor
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer

/**
 * Encrypts each query value and the body of a request that NetClient.isDecrypt says to encrypt.
 */
class EncodeRequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Requests whose tag NetClient.isDecrypt rejects are sent as they are, query and body in
        // plain text.
        if (!NetClient.isDecrypt(request.tag())) return chain.proceed(request)
        val url = request.url.newBuilder().apply {
            for (name in request.url.queryParameterNames) {
                // setQueryParameter drops every value of a repeated name and sends one, the
                // encrypted first value.
                setQueryParameter(name, NetWorkAESUtil.encryptString(request.url.queryParameter(name) ?: ""))
            }
        }.build()
        val body = request.body?.let { body ->
            val plain = Buffer().also { body.writeTo(it) }.readUtf8()
            NetWorkAESUtil.encryptString(plain).toRequestBody(body.contentType())
        }
        // The method goes in with the new body so the verb is kept, and a GET keeps its null body.
        return chain.proceed(request.newBuilder().url(url).method(request.method, body).build())
    }
}
