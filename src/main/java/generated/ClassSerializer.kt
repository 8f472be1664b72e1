package generated

import descriptors.Descriptor
import encoding.Decoder
import encoding.Encoder
import serializers.Serializer

/**
 * A class's hand-written serializer: its descriptor, one child serializer per element, and both
 * directions.
 */
interface ClassSerializer<T> {
    fun childSerializers(): Array<Serializer<*>?>

    fun deserialize(decoder: Decoder): T

    fun serialize(encoder: Encoder, value: T)

    fun getDescriptor(): Descriptor
}
