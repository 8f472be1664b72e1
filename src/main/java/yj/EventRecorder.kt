package yj

import io.flutter.plugin.common.MethodChannel

/**
 * Sends SDK events to the Flutter side over the plugin's method channel, which the plugin sets
 * when it attaches to the engine.
 */
object EventRecorder {
    @JvmStatic
    var channel: MethodChannel? = null

    /** An event is a method name and its JSON payload. */
    @JvmStatic
    fun emit(event: Pair<String, String>) {
        channel?.invokeMethod(event.first, event.second, null)
    }
}
