package app.config

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Whether the SDK's preferences and database are stored encrypted.
 */
@Serializable
data class StorageEncryptionConfig(@JvmField val isEnabled: Boolean) {
    companion object {
        /** Configuration used when none is given. */
        @JvmStatic
        fun createDefault(): StorageEncryptionConfig = StorageEncryptionConfig(false)
    }
}

object StorageEncryptionConfigSerializer : KSerializer<StorageEncryptionConfig> by StorageEncryptionConfig.serializer()
