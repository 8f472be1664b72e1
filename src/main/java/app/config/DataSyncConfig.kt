package app.config

import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Periodic data sync while the app is in the background; the interval is in seconds.
 */
@Serializable(with = DataSyncConfigSerializer::class)
data class DataSyncConfig(
    @JvmField val isPeriodicSyncEnabled: Boolean = true,
    @JvmField val periodicSyncInterval: Long = 900L,
    @JvmField val isBackgroundSyncEnabled: Boolean = true
) {
    /** Used when decoding; [seen] has one bit per decoded element. */
    constructor(seen: Int, isPeriodicSyncEnabled: Boolean, periodicSyncInterval: Long, isBackgroundSyncEnabled: Boolean) :
        this(isPeriodicSyncEnabled, periodicSyncInterval, isBackgroundSyncEnabled) {
        if (7 != (seen and 7)) {
            throwMissingFieldException(seen, 7, DataSyncConfigSerializer.descriptor)
        }
    }
}
