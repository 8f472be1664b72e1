package dp

import kotlinx.serialization.descriptors.SerialDescriptor

/** An enum's constants and, once set, the descriptor built for them. */
class DescriptorBuilder(@JvmField val values: Array<out Enum<*>>, @JvmField var descriptor: SerialDescriptor? = null)
