package yj

import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject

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

    /**
     * Sends [method] with [data] under the app id's account meta, or queues it for that app id until
     * the Flutter side initialises it.
     */
    @JvmStatic
    fun emit(appId: String, method: String, data: JSONObject) {
        val event = Pair(method, JSONObject().put("accountMeta", JSONObject().put("appId", appId)).put("data", data).toString())
        val info = CoreInstance.get(appId)
        if (info.isInitialized) emit(event) else info.pendingEvents.add(event)
    }
}
