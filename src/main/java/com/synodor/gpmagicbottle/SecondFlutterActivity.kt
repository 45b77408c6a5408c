/*
 * Hosts a Flutter screen whose starting route comes from the launching intent, and answers the
 * shared channel's navigation calls on its own engine. Its handler mirrors MethodChannelManager's,
 * but uses this activity as the intent context and has no fallback branch.
 */
package com.synodor.gpmagicbottle

import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ScreenUtils
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.text.DecimalFormat

class SecondFlutterActivity: FlutterFragmentActivity(), MethodChannel.MethodCallHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val path: String? = intent?.extras?.getString("path", "")
        // Without a non-empty "path" extra, the screen opens at /index and LoginActivity is
        // finished.
        if (path.isNullOrEmpty()){
            ActivityUtils.finishActivity(LoginActivity::class.java)
        }
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        initChannel(flutterEngine)
        super.configureFlutterEngine(flutterEngine)
    }

    private fun initChannel(flutterEngine: FlutterEngine) {
        // Registers on this engine's own messenger under the same channel name as
        // MethodChannelManager, so Dart code running in this engine reaches this handler.
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, MethodChannelManager.CHANNEL).setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Method names not listed here fall through, and no reply is sent to Dart.
        when (call.method) {
            Methods.OPEN_HOME -> {
                ActivityUtils.startActivity(Intent(this, SecondFlutterActivity::class.java))
            }
            Methods.JUMPTO_LOGIN -> {
                ActivityUtils.finishActivity(SecondFlutterActivity::class.java)
                //登录页面是否有返回按钮
                val showBack = call.argument<Boolean>("showBack")
                val intent = Intent(this, LoginActivity::class.java)
                intent.putExtra("showBack", showBack)
                startActivity(intent)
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
        }

    }

    private fun getScreenDensity(): String {
        return DecimalFormat(".00").format(ScreenUtils.getScreenDensity())
    }

    /**
     * A non-empty path gets the showBack extra appended as a query. For example, path "/detail"
     * with showBack true becomes "/detail?isSplash=true", and an absent showBack gives false.
     * Without a path the route is "/index".
     */
    override fun getInitialRoute(): String {
        val path: String? = intent?.extras?.getString("path", "")
        val isSplash: Boolean = intent?.extras?.getBoolean("showBack") ?: false
        return if (path?.isNotEmpty() == true) {
            "$path?isSplash=$isSplash"
        } else {
            "/index"
        }
    }

}
