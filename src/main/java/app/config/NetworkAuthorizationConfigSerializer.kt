/*
 * Converts NetworkAuthorizationConfig to and from any kotlinx.serialization format as a structure
 * with the single element isJwtEnabled. Decoding reads the element by index into a local and
 * records it in a bitmask, then hands both to the class's decoding constructor, which throws when
 * the element was absent. Encoding always writes the element.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.config

import app.config.NetworkAuthorizationConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object NetworkAuthorizationConfigSerializer : GeneratedSerializer<NetworkAuthorizationConfig> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.moengage.core.config.NetworkAuthorizationConfig", this, 1).apply {
            addElement("isJwtEnabled", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Boolean.serializer())
    }

    override fun deserialize(decoder: Decoder): NetworkAuthorizationConfig {
        val input = decoder.beginStructure(descriptor)
        // The result is not used: elements are always read by index.
        input.decodeSequentially()
        // Bit 1 is set once isJwtEnabled is read. Decoding an empty structure leaves 0, and the
        // constructor then throws a missing-field error despite the primary constructor's false
        // default.
        var flags = 0
        var r0 = false
        loop@ while (true) {
            when (val i = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    break@loop
                }
                0 -> {
                    r0 = input.decodeBooleanElement(descriptor, 0)
                    flags = flags or 1
                }
                else -> throw UnknownFieldException(i)
            }
        }

        input.endStructure(descriptor)
        return NetworkAuthorizationConfig(flags, r0)
    }

    override fun serialize(encoder: Encoder, value: NetworkAuthorizationConfig) {
        val output = encoder.beginStructure(descriptor)
        output.encodeBooleanElement(descriptor, 0, value.isJwtEnabled)
        output.endStructure(descriptor)
    }
}
