package app.device

import org.json.JSONObject

object AdvertisingIdProvider {
    /**
     * An event's attributes as stored beside the event: a copy, with null entries dropped; no
     * attributes give an empty object.
     */
    @JvmStatic
    fun transformAttributes(attributes: JSONObject?): JSONObject {
        val transformed = JSONObject()
        attributes?.keys()?.forEach { key ->
            val value = attributes.opt(key)
            if (value != null && value != JSONObject.NULL) transformed.put(key, value)
        }
        return transformed
    }
}
