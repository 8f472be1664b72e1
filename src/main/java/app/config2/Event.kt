package app.config2

import app.tasks3.MoEventRecorder
import core.serial.JsonObjectSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import org.json.JSONObject
import payload.buildPayload

/**
 * Models an event that is to be tracked.
 */
@Serializable(with = EventSerializer::class)
class Event internal constructor(
    @JvmField val name: String,
    val attributes: JSONObject?,
    time: Long?,
    isInteractiveEvent: Boolean?
) {
    /**
     * Must stay above init: initializers run in declaration order, and init reads summary.
     */
    val summary: String = buildPayload(name, attributes).toString()

    // Without a stored value the event is stamped with the current time.
    val time: Long = time ?: System.currentTimeMillis()

    val isInteractiveEvent: Boolean

    init {
        // A stored flag wins. Only a null argument makes the flag derived from summary.
        this.isInteractiveEvent =
            isInteractiveEvent ?: (MoEventRecorder(4).isInteractive(summary))
    }

    /**
     * Leaves time at the current clock and derives the interactive flag.
     */
    constructor(name: String, attributes: JSONObject?) : this(name, attributes, null, null)

    /**
     * time and summary are not included in the output.
     */
    override fun toString(): String {
        return "Event{" +
                "name='" + name + '\'' +
                ", attributes=" + attributes +
                ", isInteractiveEvent=" + isInteractiveEvent +
                '}'
    }

    /**
     * EventSerializer casts index 1 to KSerializer<JSONObject?>, so that slot must stay non-null.
     */
    companion object {
        // Element serializers by index; null where a primitive serializer is used.
        @JvmField
        val childSerializers: Array<KSerializer<*>?> = arrayOf(null, JsonObjectSerializer(), null, null)
    }
}
