/*
 * Rewrites JSON response bodies before Retrofit's Moshi converter sees them. When
 * NetClient.isDecrypt allows it for the request's tag, the body is read. It is passed on unchanged
 * if it is empty or already contains one of three marker strings, and otherwise it is decrypted by
 * NetWorkAESUtil. Every JSON body that gets past those checks then has its keys rewritten by
 * JsonUtils.encodeKeys. Responses that are not JSON, or have no body, are returned untouched.
 */
package com.google.pay.network

import android.text.TextUtils
import android.util.Log
import com.google.pay.utils.EncodeStrings
import com.google.pay.utils.JsonUtils
import com.google.pay.utils.NetWorkAESUtil
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject

class EncodeResponseInterceptor : Interceptor {

    companion object {
        val TAG: String = javaClass.simpleName
    }


    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val response = chain.proceed(originalRequest)
        val responseBody = response.body ?: return response
        val url = originalRequest.url.toString()
        // 获得 MediaType 判断是否是 Json
        val mediaType = responseBody.contentType()
        // Only the subtype is compared, so application/json; charset=utf-8 is handled, while
        // text/plain or a missing content type returns the response as is.
        if (mediaType?.subtype != "json") return response
        //返回是明文解密
        if (NetClient.isDecrypt(originalRequest.tag())) {
            // 获取响应体字符串
            val responseContent = responseBody.string()
            // The body has been consumed by string(), so an empty one is handed on as a new body.
            if (TextUtils.isEmpty(responseContent)) {
                Log.d(TAG, "responseContent == null")
                return response.newBuilder()
                    .body(responseContent.toResponseBody(mediaType))
                    .build()
            }

            //预编译串不解密
            if (responseContent.contains(EncodeStrings.data)
                || responseContent.contains(EncodeStrings.code)
                || responseContent.contains(EncodeStrings.msg)) {
                return response.newBuilder()
                    .body(responseContent.toResponseBody(mediaType))
                    .build()
            }

            val decryptedResponse = NetWorkAESUtil.decryptString(responseContent)
            // JSONObject throws if the decrypted text is not a JSON object; SafeGuardInterceptor,
            // added earlier in NetClient, turns that into an IOException.
            val json = JSONObject(decryptedResponse).let { JsonUtils.encodeKeys(it).toString() }
            return response.newBuilder()
                .body(ResponseBody.create(mediaType, json))
                .build()
        }

        val responseContent = responseBody.string()

        val encodeRes = JSONObject(responseContent).let { JsonUtils.encodeKeys(it).toString() }
        return response.newBuilder()
            .body(ResponseBody.create(mediaType, encodeRes))
            .build()
    }


}
