package testinapp

import org.json.JSONObject
import values.ValueBox

/** An event of a test in-app session, with its attributes and the session's meta. */
class SessionChangedEvent(
    @JvmField val eventName: String,
    @JvmField val payload: ValueBox,
    @JvmField val meta: JSONObject?
) {
    constructor(eventName: String, meta: JSONObject?) : this(eventName, ValueBox(9), meta)

    override fun toString() = "SessionChangedEvent(eventName=$eventName, data=${payload.data}, meta=$meta)"
}
