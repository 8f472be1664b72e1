package app.config

import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * This class defines the configuration which is used for ensuring security measures for data
 * storage.
 * @param storageEncryptionConfig: Custom configuration details for encryption
 */
@Serializable(with = StorageSecurityConfigSerializer::class)
class StorageSecurityConfig {
    @JvmField val storageEncryptionConfig: StorageEncryptionConfig

    /**
     * Constructor for callers. The value is required and non-null.
     */
    constructor(storageEncryptionConfig: StorageEncryptionConfig) {
        this.storageEncryptionConfig = storageEncryptionConfig
    }

    /** Used when decoding; [seen] has one bit per decoded element. */
    constructor(seen: Int, storageEncryptionConfig: StorageEncryptionConfig?) {
        // This check must run before the !! below, so an absent element is reported as a missing
        // field rather than as a NullPointerException.
        if (1 != (seen and 1)) {
            throwMissingFieldException(seen, 1, StorageSecurityConfigSerializer.descriptor)
        }
        // Cannot be null here, because bit 0 being set means the serializer decoded the element.
        this.storageEncryptionConfig = storageEncryptionConfig!!
    }

    override fun toString(): String {
        return "(storageEncryptionConfig=$storageEncryptionConfig)"
    }

    companion object {
        /** Configuration used when none is given. */
        fun createDefault(): StorageSecurityConfig {
            return StorageSecurityConfig(StorageEncryptionConfig.createDefault())
        }
    }
}
