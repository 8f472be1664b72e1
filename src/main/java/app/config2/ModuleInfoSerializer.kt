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
        // isNestedModule is declared non-optional even though the constructor defaults it to
        // false. Input that lacks it fails to decode.
        descriptor = PluginGeneratedSerialDescriptor("com.moengage.core.internal.model.ModuleInfo", this, 3).apply { addElement("name", false); addElement("version", false); addElement("isNestedModule", false) }
    }

    override fun deserialize(decoder: Decoder): ModuleInfo {
        val composite = decoder.beginStructure(descriptor)
        // The result is not used; elements are always read by index.
        composite.decodeSequentially()
        var seen = 0
        var name: String? = null
        var version: String? = null
        // This is only a start value. The required check below means a decoded value always
        // replaces it.
        var isNestedModule = false
        while (true) when (val index = composite.decodeElementIndex(descriptor)) {
            -1 -> break
            0 -> name = composite.decodeStringElement(descriptor, 0).also { seen = seen or 1 }
            1 -> version = composite.decodeStringElement(descriptor, 1).also { seen = seen or 2 }
            2 -> isNestedModule = composite.decodeBooleanElement(descriptor, 2).also { seen = seen or 4 }
            else -> throw UnknownFieldException(index)
        }
        composite.endStructure(descriptor)
        // 7 is name 1, version 2 and isNestedModule 4. For example, seen = 3 throws and reports
        // isNestedModule as missing.
        if ((seen and 7) != 7) throwMissingFieldException(seen, 7, descriptor)
        return ModuleInfo(name!!, version!!, isNestedModule)
    }

    override fun serialize(encoder: Encoder, value: ModuleInfo) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.name)
        encodeStringElement(descriptor, 1, value.version)
        // The flag is always written, even when false, because the descriptor requires it on
        // reading.
        encodeBooleanElement(descriptor, 2, value.isNestedModule)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), Boolean.serializer())
}
