/*
 * Attaches the app's fixed client parameters to every request before it continues down the chain.
 * The values come from NetClient.packageParams, the default locale and time zone, and the SIM
 * country. Requests for which NetClient.isDecrypt is true get them as one encrypted JSON header;
 * all others get each value as its own plain header.
 */
package com.google.pay.network

import android.content.Context
import android.telephony.TelephonyManager
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.google.pay.utils.EncodeStrings
import com.google.pay.utils.EncryptedSPUtils
import com.google.pay.utils.NetWorkAESUtil
import java.util.Locale
import java.util.TimeZone
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ParamInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = with(chain.request()) {
            val telephonyManager =
                Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // rawOffset is in milliseconds and the integer division truncates toward zero, so
            // UTC+5:30 gives 5 and UTC-3:30 gives -3, and daylight saving is left out. The same
            // computation is repeated for the plain header.
            val fixParams: Map<String, String> = mapOf(
                EncodeStrings.token to NetClient.packageParams.userToken,
                EncodeStrings.timeZone to (TimeZone.getDefault().rawOffset / 3600000).toString(),
                EncodeStrings.x_app_info to NetClient.packageParams.xAppInfo,
                EncodeStrings.appVersion to NetClient.packageParams.appVersion,
                EncodeStrings.device to NetClient.packageParams.device,
                EncodeStrings.push_device to NetClient.packageParams.pushDeviceId,
                EncodeStrings.gps_adid to NetClient.packageParams.gpsAdid,
                EncodeStrings.language_filter to Locale.getDefault().language,
                EncodeStrings.country_filter to Locale.getDefault().country,
                EncodeStrings.tz_filter to TimeZone.getDefault().id,
                EncodeStrings.carrier_filter to telephonyManager.simCountryIso
            )


            if (NetClient.isDecrypt(this.tag())) {
                // The key for the header encryption is read from encrypted shared preferences
                // under NetWorkAESUtil.HEADER_SP_KEY.
                val headerKey = EncryptedSPUtils.getString(NetWorkAESUtil.HEADER_SP_KEY, "")
                // The whole map is serialized by Gson and sent as a single header named by
                // EncodeStrings.token. On this path the server receives none of the values as
                // separate headers, and this interceptor adds no User-Agent or Accept-Encoding.
                newBuilder().addHeader(
                    EncodeStrings.token,
                    NetWorkAESUtil.encryptHeader(GsonUtils.toJson(fixParams), headerKey)
                ).build()
            } else {
                newBuilder().apply {
                    addHeader(EncodeStrings.token, NetClient.packageParams.userToken)
                    addHeader(
                        EncodeStrings.timeZone,
                        (TimeZone.getDefault().rawOffset / 3600000).toString()
                    )
                    addHeader(EncodeStrings.x_app_info, NetClient.packageParams.xAppInfo)
                    addHeader(EncodeStrings.appVersion, NetClient.packageParams.appVersion)
                    addHeader(EncodeStrings.device, NetClient.packageParams.device)
                    addHeader(
                        "User-Agent",
                        "device/${DeviceUtils.getManufacturer()}_${DeviceUtils.getModel()}_${DeviceUtils.getSDKVersionName()}"
                    )
                    // Asking for identity encoding stops OkHttp from requesting gzip and
                    // decompressing it transparently, so the body arrives uncompressed.
                    addHeader("Accept-Encoding", "identity")
                    addHeader(EncodeStrings.push_device, NetClient.packageParams.pushDeviceId)

                    addHeader(EncodeStrings.gps_adid, NetClient.packageParams.gpsAdid)
                    addHeader(EncodeStrings.carrier_filter, telephonyManager.simCountryIso)
                    addHeader(EncodeStrings.language_filter, Locale.getDefault().language)
                    addHeader(EncodeStrings.country_filter, Locale.getDefault().country)
                    addHeader(EncodeStrings.tz_filter, TimeZone.getDefault().id)
                }.build()
            }
        }
        return chain.proceed(request)
    }
}
