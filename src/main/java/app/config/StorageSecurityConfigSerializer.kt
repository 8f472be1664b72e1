/*
 * Converts StorageSecurityConfig to and from a structure with one element, the storage encryption
 * config, which StorageEncryptionConfigSerializer handles as a nested structure. Decoding records
 * the element's presence in a bitmask, and StorageSecurityConfig's decoding constructor then
 * throws a missing-field error if the bit is clear, or unwraps the value if it is set. Encoding
 * always writes the element, even when it equals StorageSecurityConfig.createDefault().
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.config

import app.config.StorageEncryptionConfig
import app.config.StorageEncryptionConfigSerializer
import app.config.StorageSecurityConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object StorageSecurityConfigSerializer : GeneratedSerializer<StorageSecurityConfig> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.moengage.core.config.StorageSecurityConfig", this, 1).apply {
            // The element is marked required, so an empty structure here fails to decode rather
            // than falling back to createDefault.
            addElement("storageEncryptionConfig", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StorageEncryptionConfigSerializer)
    }

    override fun deserialize(decoder: Decoder): StorageSecurityConfig {
        val input = decoder.beginStructure(descriptor)
        // The result is not used: elements are always read by index.
        input.decodeSequentially()
        // flags goes from 0 to 1 once the element is read. An empty structure leaves 0, and since
        // 0 and 1 is not 1, the constructor throws.
        var flags = 0
        var r0: StorageEncryptionConfig? = null
        loop@ while (true) {
            when (val i = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    break@loop
                }
                0 -> {
                    r0 = input.decodeSerializableElement(
                        descriptor,
                        0,
                        StorageEncryptionConfigSerializer,
                        r0
                    )
                    flags = flags or 1
                }
                else -> throw UnknownFieldException(i)
            }
        }

        input.endStructure(descriptor)
        return StorageSecurityConfig(flags, r0)
    }

    override fun serialize(encoder: Encoder, value: StorageSecurityConfig) {
        val output = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(
            descriptor,
            0,
            StorageEncryptionConfigSerializer,
            value.storageEncryptionConfig
        )
        output.endStructure(descriptor)
    }
}
