package generated

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.JsonElement

/**
 * Descriptor of a class with [count] elements added in index order; element descriptors come
 * from the owner's child serializers.
 */
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
class ClassDescriptor(name: String, owner: ClassSerializer<*>, count: Int) :
    PluginGeneratedSerialDescriptor(name, Children(owner), count) {

    private class Children(val owner: ClassSerializer<*>) : GeneratedSerializer<Any?> {
        override fun childSerializers(): Array<KSerializer<*>> =
            owner.childSerializers().map { it ?: JsonElement.serializer() }.toTypedArray()

        override val descriptor get() = owner.getDescriptor()

        override fun deserialize(decoder: Decoder): Any? = owner.deserialize(decoder)

        override fun serialize(encoder: Encoder, value: Any?) = throw UnsupportedOperationException()
    }
}
