// Stands in for the Flutter engine (not served by any registry): the application base class.
package io.flutter.app

import android.app.Application

/**
 * Empty here, whereas Flutter's class starts the Flutter loader in onCreate.
 */
open class FlutterApplication : Application()
