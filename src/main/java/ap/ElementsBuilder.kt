package ap

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

/** Gives a descriptor being built the annotations of the serializer it stands for. */
class ElementsBuilder(@JvmField val serializer: KSerializer<*>?, @JvmField val kind: Int) : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        builder.annotations = serializer?.descriptor?.annotations ?: emptyList()
    }
}
