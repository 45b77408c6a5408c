// Stands in for the Flutter engine (not served by any registry): an activity that owns one engine.
package io.flutter.embedding.android

import android.app.Activity
import android.os.Bundle
import io.flutter.embedding.engine.FlutterEngine

open class FlutterFragmentActivity : Activity() {
    var flutterEngine: FlutterEngine? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val engine = FlutterEngine()
        flutterEngine = engine
        configureFlutterEngine(engine)
        engine.initialRoute = getInitialRoute()
    }

    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {
    }

    /**
     * Always "/" here, whereas Flutter's class first takes a route extra from the launching
     * intent.
     */
    open fun getInitialRoute(): String? = "/"
}
