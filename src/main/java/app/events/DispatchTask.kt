package app.events

import android.content.Context
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import z5.EventRecorderCallback

/**
 * Merged task; kind 22 answers a user-identities request from the plugin with the identities
 * stored for the payload's app id, or null when no instance has that id.
 */
class DispatchTask(
    private val listener: EventRecorderCallback,
    private val context: Context,
    private val payload: JsonObject,
    private val kind: Int
) : Runnable {
    override fun run() {
        val appId = payload.getValue("accountMeta").jsonObject.getValue("appId").jsonPrimitive.content
        val instance = CoreSdkStatus.getInstance(appId)
        listener.deliverResult(instance?.let { CoreSdkStatus.getRepository(context, it).getAttributes() })
    }
}
