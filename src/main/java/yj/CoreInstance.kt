package yj

import models.EventPayloadHolder
import java.util.concurrent.ConcurrentHashMap

/**
 * The plugin's state for one app id: whether the Flutter side has initialised it, and the events
 * queued for it until then (method name and JSON payload).
 */
class CoreInstance {
    @Volatile
    var isInitialized = false

    val pendingEvents: MutableList<Pair<String, String>> = mutableListOf()

    companion object {
        val instances = ConcurrentHashMap<String, CoreInstance>()

        /** The init config that the Flutter side sent for each app id. */
        val initConfigs = ConcurrentHashMap<String, EventPayloadHolder>()

        fun get(appId: String): CoreInstance = instances.getOrPut(appId) { CoreInstance() }
    }
}
