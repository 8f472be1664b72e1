/*
 * Converts Event to and from a four-element structure in which name and attributes are required
 * and time and isInteractiveEvent are optional. attributes goes through Event.childSerializers[1],
 * the JsonObjectSerializer. Decoding rejects input that lacks either required element before it
 * calls Event's internal constructor. That constructor fills a missing time with the current clock
 * and a missing interactive flag with MoEventRecorder's result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.config2

import app.tasks3.MoEventRecorder
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import org.json.JSONObject

@OptIn(InternalSerializationApi::class)
object EventSerializer : GeneratedSerializer<Event> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.moengage.core.internal.model.Event", this, 4).apply {
            addElement("name", isOptional = false)
            addElement("attributes", isOptional = false)
            addElement("time", isOptional = true)
            addElement("isInteractiveEvent", isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Index 1 reuses the JSON object serializer from Event's companion, whose array holds a
        // non-null entry at that index, as the !! requires.
        return arrayOf(String.serializer(), Event.childSerializers[1]!!, Long.serializer(), Boolean.serializer())
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): Event {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        val serializers = Event.childSerializers
        // seen holds bit 1 shl i for each element i that was read; after the loop, only the bits
        // for name and attributes are checked.
        var seen = 0
        var slot0: String? = null
        var slot1: JSONObject? = null
        var slot2: Long? = null
        var slot3: Boolean? = null
        var continueDecoding = true

        while (continueDecoding) {
            when (val elementIndex = input.decodeElementIndex(descriptor)) {
                -1 -> continueDecoding = false
                0 -> {
                    slot0 = input.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }

                1 -> {
                    slot1 = input.decodeSerializableElement(
                        descriptor,
                        1,
                        serializers[1] as KSerializer<JSONObject?>,
                        slot1
                    )
                    seen = seen or 2
                }

                2 -> {
                    slot2 = input.decodeLongElement(descriptor, 2)
                    seen = seen or 4
                }

                3 -> {
                    slot3 = input.decodeBooleanElement(descriptor, 3)
                    seen = seen or 8
                }

                else -> throw UnknownFieldException(elementIndex)
            }
        }

        input.endStructure(descriptor)
        // name and attributes are required elements
        if (3 != (seen and 3)) {
            // For example, input with only name and time gives seen 5; 5 and 3 is 1, so this
            // throws and reports attributes as missing.
            throwMissingFieldException(seen, 3, descriptor)
        }
        // The check above guarantees that slot0 was assigned, so the !! holds. When the time or
        // flag slot is still null, the constructor computes that value itself.
        return Event(
            slot0!!,
            slot1,
            slot2,
            slot3
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: Event) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.name)
        output.encodeSerializableElement(descriptor, 1, Event.childSerializers[1] as KSerializer<JSONObject?>, value.attributes)
        // The comparison uses the clock at encoding time, so time is written unless it equals that
        // exact reading.
        if (output.shouldEncodeElementDefault(
                descriptor,
                2
            ) || value.time != System.currentTimeMillis()
        ) {
            output.encodeLongElement(descriptor, 2, value.time)
        }
        // The flag is left out only when it matches what MoEventRecorder(4) gives for summary, so
        // a reader without it recomputes it through the same call in the constructor.
        if (output.shouldEncodeElementDefault(
                descriptor,
                3
            ) || value.isInteractiveEvent != MoEventRecorder(4).isInteractive(value.summary)
        ) {
            output.encodeBooleanElement(descriptor, 3, value.isInteractiveEvent)
        }
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
