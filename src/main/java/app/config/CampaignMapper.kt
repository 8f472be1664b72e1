/*
 * Encodes a LogConfig as a two-element structure, level then enabled, and decodes it back element
 * by element. Element indexes 0 and 1 tie the descriptor, the encoder and the decoder together, so
 * the order must match in all three.
 */
package app.config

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

/**
 * Serializer for LogConfig: the log level and whether logs show in release builds.
 */
object CampaignMapper : KSerializer<LogConfig> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("LogConfig") {
        element<Int>("level")
        element<Boolean>("isEnabledForReleaseBuild")
    }

    override fun serialize(encoder: Encoder, value: LogConfig) {
        encoder.encodeStructure(descriptor) {
            encodeIntElement(descriptor, 0, value.level)
            encodeBooleanElement(descriptor, 1, value.enabled)
        }
    }

    override fun deserialize(decoder: Decoder): LogConfig = decoder.decodeStructure(descriptor) {
        // Elements missing from the input keep these defaults, so an empty structure decodes to
        // LogConfig(3, false).
        var level = 3
        var enabled = false
        while (true) {
            // Indexes arrive in whatever order the input holds them, and the loop ends only on
            // DECODE_DONE; any index above 1 fails with SerializationException.
            when (val i = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> level = decodeIntElement(descriptor, 0)
                1 -> enabled = decodeBooleanElement(descriptor, 1)
                else -> throw SerializationException("Unexpected index $i")
            }
        }
        LogConfig(level, enabled)
    }
}
