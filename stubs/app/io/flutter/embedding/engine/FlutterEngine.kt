// Stands in for the Flutter engine (not served by any registry): no Dart runs; a run or test plays Dart
// through dartExecutor.binaryMessenger.
package io.flutter.embedding.engine

import io.flutter.embedding.engine.dart.DartExecutor

class FlutterEngine {
    val dartExecutor = DartExecutor()

    /** The route that the Dart side opens first. */
    var initialRoute: String? = null
}
