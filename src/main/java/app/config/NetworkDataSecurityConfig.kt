package app.config

import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * This class defines the configuration which is used for ensuring security measures for data in
 * transmission.
 * @param isEncryptionEnabled: whether request data is encrypted.
 */
@Serializable(with = NetworkDataSecurityConfigSerializer::class)
class NetworkDataSecurityConfig(
  @JvmField val isEncryptionEnabled: Boolean,
) {
    /**
     * Keys for encrypting calls.
     *
     * Both are empty when the config is created from [isEncryptionEnabled] alone.
     */
    @JvmField var encryptionDebugKey: String = ""
    /**
     * Both keys stay empty unless they are assigned or decoded.
     */
    @JvmField var encryptionReleaseKey: String = ""

    /** Used when decoding; [seen] has one bit per decoded element. */
    constructor(
        seen: Int,
        encryptionDebugKey: String?,
        encryptionReleaseKey: String?,
        isEncryptionEnabled: Boolean
    ) : this(isEncryptionEnabled) {
        // All three bits must be set (7 = 1 | 2 | 4). For example, seen = 5 (flag and release key
        // only) throws because the debug key's element is missing.
        if (7 != (seen and 7)) {
            throwMissingFieldException(seen, 7, NetworkDataSecurityConfigSerializer.descriptor)
        }
        // Cannot be null once bits 2 and 4 are set, and the check above enforces that.
        this.encryptionDebugKey = encryptionDebugKey!!
        this.encryptionReleaseKey = encryptionReleaseKey!!
    }

    override fun toString(): String {
        return "NetworkDataSecurityConfig(isEncryptionEnabled=$isEncryptionEnabled, " +
                "encryptionKey=${encryptionReleaseKey})"
    }

  companion object
}
