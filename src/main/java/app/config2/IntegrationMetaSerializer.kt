/*
 * Encodes an IntegrationMeta as a two-element structure keyed type and version, and decodes it
 * back. Decoding accepts the elements in any order the decoder reports and marks each in a bit
 * mask. After the structure ends, both elements are required.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.config2

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object IntegrationMetaSerializer : GeneratedSerializer<IntegrationMeta> {


    override val descriptor: SerialDescriptor
    init {
        // Both elements are declared required, so input that leaves either out fails the check
        // after decoding.
        descriptor = PluginGeneratedSerialDescriptor("com.moengage.core.internal.model.IntegrationMeta", this, 2).apply { addElement("type", false); addElement("version", false) }
    }

    override fun deserialize(decoder: Decoder): IntegrationMeta {
        val composite = decoder.beginStructure(descriptor)
        // The result is not used; elements are always read by index.
        composite.decodeSequentially()
        // Bit 1 marks type and bit 2 marks version.
        var seen = 0
        var type: String? = null
        var version: String? = null
        while (true) when (val index = composite.decodeElementIndex(descriptor)) {
            -1 -> break
            0 -> type = composite.decodeStringElement(descriptor, 0).also { seen = seen or 1 }
            1 -> version = composite.decodeStringElement(descriptor, 1).also { seen = seen or 2 }
            else -> throw UnknownFieldException(index)
        }
        composite.endStructure(descriptor)
        // 3 needs both bits. For example, seen = 2 means only version arrived, so the call throws
        // and names type as missing.
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
        return IntegrationMeta(type!!, version!!)

    }

    /**
     * Elements are written in descriptor order under their serial names: integrationType as type
     * and integrationVersion as version.
     */
    override fun serialize(encoder: Encoder, value: IntegrationMeta) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.integrationType)
        encodeStringElement(descriptor, 1, value.integrationVersion)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer())
}
