/*
 * Holds the single OkHttpClient and the Retrofit service proxies for the payment endpoints,
 * creating each proxy the first time it is asked for. setBaseConfig must run before provide or any
 * request, because both the base URL and ParamInterceptor read packageParams. Interceptors run in
 * the order they are added. On the way out a request is guarded, gets its parameters, is encrypted
 * and is then logged; responses pass logging first and are decrypted afterwards.
 */
package com.google.pay.network

import android.util.ArrayMap
import com.blankj.utilcode.util.PathUtils
import com.google.pay.bean.PackageParams
import com.google.pay.utils.EncodeStrings
import com.squareup.moshi.Moshi
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import xin.sparkle.moshi.NullSafeKotlinJsonAdapterFactory
import xin.sparkle.moshi.NullSafeStandardJsonAdapters

object NetClient {
    private const val maxCacheSize = 1024 * 1024 * 10L
    private val apiInterfaces = ArrayMap<String, Any>()
    private val okHttpClient: OkHttpClient
    lateinit var packageParams: PackageParams
    /**
     * Fixed when the object is first used: the encrypting interceptors are added, and isDecrypt
     * can return true, only while productList lacks EncodeStrings.pay_getProductId.
     */
    private val isEncrypt = !RequestUrl.productList.contains(EncodeStrings.pay_getProductId)


    init {

        okHttpClient = OkHttpClient.Builder().apply {
            cache(
                Cache(
                    File(PathUtils.getCachePathExternalFirst(), "cache"),
                    maxCacheSize
                )
            )
            addInterceptor(SafeGuardInterceptor())
            addInterceptor(ParamInterceptor())
            retryOnConnectionFailure(true)

            if (isEncrypt) {
                addInterceptor(EncodeRequestInterceptor())
                addInterceptor(EncodeResponseInterceptor())
            }

            addInterceptor(
                HttpLoggingInterceptor()
                    .apply { redactHeader(EncodeStrings.token) }
                    .setLevel(HttpLoggingInterceptor.Level.BODY)
            )

        }.build()
    }


    /**
     * This is a getter, so each read builds a new Moshi and Retrofit; provide reads it only when
     * an interface is not yet cached.
     */
    private val retrofit: Retrofit
        get() {
            val moshi = Moshi.Builder()
                .add(NullSafeStandardJsonAdapters.FACTORY)
                .add(NullSafeKotlinJsonAdapterFactory())
                .build()

            return Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(packageParams.baseUrl)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build()
        }


    fun setBaseConfig(packageParams: PackageParams) {
        NetClient.packageParams = packageParams
    }


    fun <T> provide(apiInterfaceClass: Class<T>): T {
        if (apiInterfaces.get(apiInterfaceClass.name) == null) {
            apiInterfaces.put(apiInterfaceClass.name, retrofit.create(apiInterfaceClass))
        }
        return apiInterfaces.get(apiInterfaceClass.name) as T
    }


    fun isDecrypt(tag: Any?):Boolean{
        // OkHttp returns null when no tag was set, so untagged requests are processed; only a tag
        // equal to Boolean false opts a request out.
        return isEncrypt && tag != false
    }
}
