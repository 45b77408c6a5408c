package com.google.pay.bean

/**
 * The backend's answer; JsonUtils leaves these three keys unencoded.
 */
data class ApiResponse<T>(
    val code: Int = 0,
    val msg: String = "",
    val data: T? = null
)
