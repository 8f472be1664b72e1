/*
 * Converts NetworkRequestConfig to and from a structure holding a nested data security config, a
 * nested authorization config and the shouldCacheConnection flag. The two nested elements are
 * delegated to their own serializers, so each appears as a sub-structure with that serializer's
 * element names and required-field checks. Decoding gathers the three values and a presence
 * bitmask and passes them to NetworkRequestConfig's decoding constructor. Encoding writes all
 * three elements in index order.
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

object NetworkRequestConfigSerializer : GeneratedSerializer<NetworkRequestConfig> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.moengage.core.config.NetworkRequestConfig", this, 3).apply {
            addElement("networkDataSecurityConfig", false)
            addElement("networkAuthorizationConfig", false)
            addElement("shouldCacheConnection", false)
        }

    /**
     * The order of entries must match the element indices declared in descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            NetworkDataSecurityConfigSerializer,
            NetworkAuthorizationConfigSerializer,
            Boolean.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): NetworkRequestConfig {
        val input = decoder.beginStructure(descriptor)
        // The result is not used: elements are always read by index.
        input.decodeSequentially()
        // Bits 1, 2 and 4 record the security config, the authorization config and the flag, so
        // input with all three yields 7. A nested config that is absent stays null in r0 or r1.
        var flags = 0
        var r0: NetworkDataSecurityConfig? = null
        var r1: NetworkAuthorizationConfig? = null
        var r2 = false
        loop@ while (true) {
            when (val i = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    break@loop
                }
                0 -> {
                    // The value already held in r0 is passed as the previous value; it is null
                    // unless this element appears more than once.
                    r0 = input.decodeSerializableElement(
                        descriptor,
                        0,
                        NetworkDataSecurityConfigSerializer,
                        r0
                    )
                    flags = flags or 1
                }
                1 -> {
                    r1 = input.decodeSerializableElement(
                        descriptor,
                        1,
                        NetworkAuthorizationConfigSerializer,
                        r1
                    )
                    flags = flags or 2
                }
                2 -> {
                    r2 = input.decodeBooleanElement(descriptor, 2)
                    flags = flags or 4
                }
                else -> throw UnknownFieldException(i)
            }
        }

        input.endStructure(descriptor)
        return NetworkRequestConfig(flags, r0, r1, r2)
    }

    override fun serialize(encoder: Encoder, value: NetworkRequestConfig) {
        val output = encoder.beginStructure(descriptor)
        // Both nested configs are written in full through their serializers. Nothing here checks
        // for defaults to skip them, unlike in InitConfigSerializer.
        output.encodeSerializableElement(
            descriptor,
            0,
            NetworkDataSecurityConfigSerializer,
            value.networkDataSecurityConfig
        )
        output.encodeSerializableElement(
            descriptor,
            1,
            NetworkAuthorizationConfigSerializer,
            value.networkAuthorizationConfig
        )
        output.encodeBooleanElement(descriptor, 2, value.shouldCacheConnection)
        output.endStructure(descriptor)
    }
}
