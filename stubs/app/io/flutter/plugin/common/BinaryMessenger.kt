// Stands in for the Flutter engine (not served by any registry): joins the Kotlin end and the Dart end
// of each channel by name. A run or test plays Dart: it registers the Dart end with setDartHandler and
// calls the Kotlin end with sendToKotlin. A call to an end with no handler is answered notImplemented.
package io.flutter.plugin.common

class BinaryMessenger {
    private val kotlinHandlers = HashMap<String, MethodChannel.MethodCallHandler>()
    private val dartHandlers = HashMap<String, MethodChannel.MethodCallHandler>()

    fun setKotlinHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) kotlinHandlers.remove(channel) else kotlinHandlers[channel] = handler
    }

    fun setDartHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) dartHandlers.remove(channel) else dartHandlers[channel] = handler
    }

    fun sendToKotlin(channel: String, call: MethodCall, result: MethodChannel.Result) {
        kotlinHandlers[channel]?.onMethodCall(call, result) ?: result.notImplemented()
    }

    /**
     * Runs the Dart handler on the calling thread, whereas Flutter queues the message and replies
     * later.
     */
    fun sendToDart(channel: String, call: MethodCall, result: MethodChannel.Result?) {
        val reply = result ?: object : MethodChannel.Result {
            override fun success(result: Any?) {}
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
            override fun notImplemented() {}
        }
        dartHandlers[channel]?.onMethodCall(call, reply) ?: reply.notImplemented()
    }
}
