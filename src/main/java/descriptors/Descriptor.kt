/*
 * A shorter alias for kotlinx.serialization's SerialDescriptor; both names denote the same type.
 */
package descriptors

typealias Descriptor = kotlinx.serialization.descriptors.SerialDescriptor
