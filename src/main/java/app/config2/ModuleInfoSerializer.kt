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
internal object ModuleInfoSerializer : GeneratedSerializer<ModuleInfo> {

    override val descriptor: SerialDescriptor

    init {
        // isNestedModule is declared optional because the constructor defaults it to
        // false. Input that lacks it decodes with that default.
        descriptor = PluginGeneratedSerialDescriptor("com.moengage.core.internal.model.ModuleInfo", this, 3).apply { addElement("name", false); addElement("version", false); addElement("isNestedModule", true) }
    }

    override fun deserialize(decoder: Decoder): ModuleInfo {
        val composite = decoder.beginStructure(descriptor)
        // The result is not used; elements are always read by index.
        composite.decodeSequentially()
        var seen = 0
        var name: String? = null
        var version: String? = null
        // This is the default, kept when the element is absent and replaced when it is
        // decoded.
        var isNestedModule = false
        while (true) when (val index = composite.decodeElementIndex(descriptor)) {
            -1 -> break
            0 -> name = composite.decodeStringElement(descriptor, 0).also { seen = seen or 1 }
            1 -> version = composite.decodeStringElement(descriptor, 1).also { seen = seen or 2 }
            2 -> isNestedModule = composite.decodeBooleanElement(descriptor, 2).also { seen = seen or 4 }
            else -> throw UnknownFieldException(index)
        }
        composite.endStructure(descriptor)
        // 3 is name 1 and version 2; isNestedModule 4 is optional. For example, seen = 1 throws
        // and reports version as missing.
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
        return ModuleInfo(name!!, version!!, isNestedModule)
    }

    override fun serialize(encoder: Encoder, value: ModuleInfo) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.name)
        encodeStringElement(descriptor, 1, value.version)
        // The flag is always written, even when false.
        encodeBooleanElement(descriptor, 2, value.isNestedModule)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), Boolean.serializer())
}
