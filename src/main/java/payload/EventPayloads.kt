package payload

import org.json.JSONObject

/**
 * An event as a data point: its name, its attributes (which carry N_I_E = 1 for a non-interactive
 * event) and the time it was built, in milliseconds.
 */
fun buildPayload(name: String, attributes: JSONObject?): JSONObject =
    JSONObject()
        .put("EVENT_ACTION", name)
        .put("EVENT_ATTRS", (attributes ?: JSONObject()).toString())
        .put("EVENT_G_TIME", System.currentTimeMillis().toString())
