package app.config

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Real-time triggers: whether the SDK evaluates them on the device.
 */
@Serializable
data class RttConfig(@JvmField val isEnabled: Boolean = true)

object RttConfigSerializer : KSerializer<RttConfig> by RttConfig.serializer()
