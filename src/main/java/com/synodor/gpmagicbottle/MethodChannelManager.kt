/*
 * Routes calls between Dart and native code over one method channel held by a singleton.
 * initialize must run before anything else: it stores the activity used to build intents and the
 * channel, and makes this object the channel's handler, after which getInstance stops throwing.
 * Outgoing calls either open SecondFlutterActivity once Dart replies successfully or pass Dart's
 * reply to a callback as a string. Incoming calls are matched by name to navigation, logout,
 * density and exit actions.
 */
package com.synodor.gpmagicbottle

import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.text.DecimalFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object MethodChannelManager: MethodChannel.MethodCallHandler {
    /**
     * Context for the intents built below; it is null until initialize, and while it is null the
     * startActivity call in the JUMPTO_LOGIN branch is skipped.
     */
    var mContext: Activity? = null
    private var methodChannel: MethodChannel? = null

    fun initialize(mContext: Activity, methodChannel: MethodChannel) {
        this.mContext = mContext
        this.methodChannel = methodChannel
        methodChannel.setMethodCallHandler(this)
    }

    fun getInstance(): MethodChannel {
        if (methodChannel == null) {
            throw IllegalStateException("MethodChannel has not been initialized")
        }
        return methodChannel!!
    }

    const val CHANNEL = "plotpaletteChannel"

    /**
     * Posts to the UI thread, where channel calls must be made, and opens SecondFlutterActivity
     * only when Dart replies with success; errors and missing Dart handlers are ignored.
     */
    fun invokeFlutter(method: String, value: String) {
        ThreadUtils.runOnUiThread {
            getInstance().invokeMethod(method, mapOf("value" to value), object : MethodChannel.Result {
                override fun success(result: Any?) {
                    ActivityUtils.startActivity(Intent(mContext, SecondFlutterActivity::class.java))
                }

                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                }

                override fun notImplemented() {
                }

            })
        }
    }

    /**
     * Works like invokeFlutter but takes any argument value and does not switch threads, so it has
     * to be called on the main thread.
     */
    fun invokeFlutterByParams(method: String, value: Any) {
        getInstance().invokeMethod(method, value, object : MethodChannel.Result {
            override fun success(result: Any?) {
                ActivityUtils.startActivity(Intent(mContext, SecondFlutterActivity::class.java))
            }

            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
            }

            override fun notImplemented() {
            }

        })
    }

    /**
     * Runs on the main dispatcher and passes the string from invokeAsync to onSuccess; exceptions,
     * such as the one getInstance throws before initialize, are only printed.
     */
    fun invokeFlutterMethod(method: String, argument: Any?, onSuccess: ((String) -> Unit)?) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val result = invokeAsync(method, argument)
                onSuccess?.invoke(result)
            } catch (e: Exception) {
                println(e)
            }
        }
    }

    /**
     * Turns the callback reply into a suspend call. Success resumes with result.toString(), so a
     * null reply becomes "null". Dart errors and unhandled methods resume with the literal strings
     * "error" and "notImplemented" rather than throwing.
     */
    private suspend fun invokeAsync(method: String, argument: Any?): String {
        return suspendCoroutine { continuation ->
            getInstance().invokeMethod(method, argument, object : MethodChannel.Result {
                override fun success(result: Any?) {
                    continuation.resume(result.toString())
                }

                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    continuation.resume("error")
                }

                override fun notImplemented() {
                    continuation.resume("notImplemented")
                }
            })
        }
    }

    /**
     * Only getDevicePixelRadio and unknown method names send a reply to Dart; the other branches
     * act without calling result.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            Methods.OPEN_HOME -> {
                ActivityUtils.startActivity(Intent(mContext, SecondFlutterActivity::class.java))
            }
            Methods.JUMPTO_LOGIN -> {
                // Closes open SecondFlutterActivity screens before the login screen is started.
                ActivityUtils.finishActivity(SecondFlutterActivity::class.java)
                //登录页面是否有返回按钮
                val showBack = call.argument<Boolean>("showBack")
                val intent = Intent(mContext, LoginActivity::class.java)
                // showBack may be null when Dart omits it.
                intent.putExtra("showBack", showBack)
                mContext?.startActivity(intent)
            }
            "fbLogout" -> {
                // Signs out of both the Google and the Facebook session, whichever one was used.
                GoogleLoginManager.logout()
                FacebookLoginManager.logout()
            }
            Methods.PAGE_BACK -> {
                ActivityUtils.finishActivity(SecondFlutterActivity::class.java)
            }
            "getDevicePixelRadio" -> {
                result.success(getScreenDensity())
            }
            "exitApp" -> {
                AppUtils.exitApp();
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    private fun getScreenDensity(): String {
        // The pattern has no required integer digit, so a density of 3.0 gives "3.00" and 0.75
        // gives ".75"; the decimal separator follows the default locale.
        return DecimalFormat(".00").format(ScreenUtils.getScreenDensity())
    }
}
