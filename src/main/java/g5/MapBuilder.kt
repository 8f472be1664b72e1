/*
 * Forwards to the library's buildSerialDescriptor, spreading the type parameter array into its
 * varargs and passing the builder as the lambda that adds elements.
 */
package g5

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

/** Builds serial descriptors of a given kind through the serialization library's builder. */
object MapBuilder {
    /**
     * The opt-in is required because buildSerialDescriptor is an internal serialization API.
     */
    @OptIn(InternalSerializationApi::class)
    @JvmStatic
    fun buildDescriptor(
        name: String,
        kind: SerialKind,
        typeParameters: Array<SerialDescriptor>,
        builder: (ClassSerialDescriptorBuilder) -> Unit,
    ): SerialDescriptor = buildSerialDescriptor(name, kind, *typeParameters, builder = builder)
}
