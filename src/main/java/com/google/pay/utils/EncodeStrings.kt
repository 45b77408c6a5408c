package com.google.pay.utils

/**
 * Header and field names.
 */
object EncodeStrings {
    /**
     * PayBackend finds the encrypted session header under this name.
     */
    const val token = "token"
    const val timeZone = "timeZone"
    const val x_app_info = "x_app_info"
    const val appVersion = "appVersion"
    const val device = "device"
    const val push_device = "push_device"
    const val gps_adid = "gps_adid"
    const val language_filter = "language_filter"
    const val country_filter = "country_filter"
    const val tz_filter = "tz_filter"
    const val carrier_filter = "carrier_filter"
    /**
     * JsonUtils.encodeKeys leaves these three keys unencoded, as PayTest checks.
     */
    const val data = "data"
    const val code = "code"
    const val msg = "msg"
    /** Marks an unencrypted product list URL. */
    const val pay_getProductId = "getProductId"
}
