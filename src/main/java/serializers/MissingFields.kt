package serializers

import descriptors.Descriptor

/**
 * Throws the missing-field error for the bits of [goldenMask] absent from [seen].
 */
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
fun throwMissingFieldException(seen: Int, goldenMask: Int, descriptor: Descriptor): Nothing {
    kotlinx.serialization.internal.throwMissingFieldException(seen, goldenMask, descriptor)
    throw IllegalStateException("missing fields in " + descriptor.serialName)
}
