package com.google.pay.bean

/**
 * The caller's settings, read by NetClient and sent with every request by ParamInterceptor.
 */
data class PackageParams(
    val baseUrl: String,
    val userToken: String,
    val xAppInfo: String,
    val appVersion: String,
    val device: String,
    val pushDeviceId: String,
    val gpsAdid: String
)
