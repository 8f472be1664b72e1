/*
 * Converts LogoutData to and from a one-element structure whose accountMeta element is a
 * DefaultDataCenterHolder carrying only the app id. Serializing takes the app id from the payload.
 * Deserializing reads element indices until DECODE_DONE, then rebuilds the payload from that id
 * alone.
 */
package account

import app.tasks3.MoEventRecorder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import models.DefaultDataCenterHolder

/**
 * Serializer for LogoutData in the plugin payload's form: {"accountMeta": {"appId": ...}}.
 */
object LogoutDataSerializer : KSerializer<LogoutData> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("LogoutData") {
        element<DefaultDataCenterHolder>("accountMeta")
    }

    override fun serialize(encoder: Encoder, value: LogoutData) {
        encoder.encodeStructure(descriptor) {
            // The cast throws ClassCastException when the payload is not a MoEventRecorder.
            val appId = (value.payload as MoEventRecorder).appId
            encodeSerializableElement(descriptor, 0, DefaultDataCenterHolder.serializer(), DefaultDataCenterHolder(appId))
        }
    }

    override fun deserialize(decoder: Decoder): LogoutData = decoder.decodeStructure(descriptor) {
        var accountMeta: DefaultDataCenterHolder? = null
        while (true) {
            // Unknown element indices are rejected rather than skipped.
            when (val i = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> accountMeta = decodeSerializableElement(descriptor, 0, DefaultDataCenterHolder.serializer())
                else -> throw SerializationException("Unexpected index $i")
            }
        }
        // A payload without accountMeta fails here. The rebuilt MoEventRecorder always gets 0 as
        // its second argument, because only the app id was encoded.
        LogoutData(MoEventRecorder(accountMeta?.appId ?: throw SerializationException("accountMeta is missing"), 0))
    }
}
