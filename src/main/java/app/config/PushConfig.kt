package app.config

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Push settings: how notifications look and whether the SDK registers the push token itself.
 */
@Serializable
data class PushConfig(
    @JvmField val notificationConfig: NotificationConfig = NotificationConfig(),
    @JvmField val isEnabled: Boolean = true
) {
    companion object {
        /** Configuration used when none is given. */
        @JvmStatic
        fun createDefault(): PushConfig = PushConfig()
    }
}

object PushConfigSerializer : KSerializer<PushConfig> by PushConfig.serializer()
