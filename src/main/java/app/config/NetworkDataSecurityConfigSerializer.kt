/*
 * Converts NetworkDataSecurityConfig to and from a three-element structure holding the encryption
 * flag and two key strings. Decoding collects each element by index and sets a bit for it in a
 * mask, then passes the mask and values to the class's decoding constructor, which requires all
 * three bits. Encoding always writes all three elements, keys included.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.config

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object NetworkDataSecurityConfigSerializer : GeneratedSerializer<NetworkDataSecurityConfig> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.moengage.core.config.NetworkDataSecurityConfig", this, 3).apply {
            addElement("isEncryptionEnabled", false)
            // These serialized names carry an extra word compared with the properties
            // encryptionDebugKey and encryptionReleaseKey, so input must use the names given here.
            addElement("encryptionEncodedDebugKey", false)
            addElement("encryptionEncodedReleaseKey", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Boolean.serializer(), String.serializer(), String.serializer())
    }

    override fun deserialize(decoder: Decoder): NetworkDataSecurityConfig {
        val input = decoder.beginStructure(descriptor)
        // The result is not used: elements are always read by index.
        input.decodeSequentially()
        // Bits 1, 2 and 4 mark the flag, the debug key and the release key. For example, input
        // with only the flag and the debug key gives 3, and since 3 and 7 is not 7, decoding
        // throws a missing-field error.
        var flags = 0
        var r0 = false
        var r1: String? = null
        var r2: String? = null
        loop@ while (true) {
            when (val i = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    break@loop
                }
                0 -> {
                    r0 = input.decodeBooleanElement(descriptor, 0)
                    flags = flags or 1
                }
                1 -> {
                    r1 = input.decodeStringElement(descriptor, 1)
                    flags = flags or 2
                }
                2 -> {
                    r2 = input.decodeStringElement(descriptor, 2)
                    flags = flags or 4
                }
                else -> throw UnknownFieldException(i)
            }
        }

        input.endStructure(descriptor)
        // The constructor takes the keys before the flag, so the arguments here are r1, r2, r0
        // rather than element order.
        return NetworkDataSecurityConfig(flags, r1, r2, r0)
    }

    override fun serialize(encoder: Encoder, value: NetworkDataSecurityConfig) {
        val output = encoder.beginStructure(descriptor)
        output.encodeBooleanElement(descriptor, 0, value.isEncryptionEnabled)
        output.encodeStringElement(descriptor, 1, value.encryptionDebugKey)
        output.encodeStringElement(descriptor, 2, value.encryptionReleaseKey)
        output.endStructure(descriptor)
    }
}
