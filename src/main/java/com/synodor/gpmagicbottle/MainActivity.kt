package com.synodor.gpmagicbottle

import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

/**
 * Launcher: the main engine's channel is served by MethodChannelManager.
 */
class MainActivity : FlutterFragmentActivity() {
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        // Until this runs, Dart's calls on this channel get notImplemented. It needs the engine
        // that super has just configured.
        MethodChannelManager.initialize(this, MethodChannel(flutterEngine.dartExecutor.binaryMessenger, MethodChannelManager.CHANNEL))
    }
}
