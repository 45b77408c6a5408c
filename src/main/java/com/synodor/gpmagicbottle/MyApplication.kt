/*
 * Application class that adds nothing to FlutterApplication's own startup.
 */
package com.synodor.gpmagicbottle

import io.flutter.app.FlutterApplication

class MyApplication : FlutterApplication() {
    override fun onCreate() {
        super.onCreate()
    }
}
