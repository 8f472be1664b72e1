package trackerconfig

/**
 * Data tracking limits from the remote config; intervals in milliseconds unless named in seconds.
 */
data class TrackingConfig(
    @JvmField val dataSyncRetryInterval: Long,
    @JvmField val periodicFlushTime: Long,
    @JvmField val eventBatchCount: Int,
    @JvmField val blackListedEvents: Set<String>,
    @JvmField val flushEvents: Set<String>,
    @JvmField val userAttributeCacheTime: Long,
    @JvmField val blockUniqueIdRegex: Set<String>,
    @JvmField val sourceIdentifiers: Set<String>,
    @JvmField val isPeriodicFlushEnabled: Boolean,
    @JvmField val whitelistedEvents: Set<String>,
    @JvmField val backgroundModeDataSyncInterval: Long,
    @JvmField val reportAddMaxRetryCount: Int,
    @JvmField val isInstantAppCloseSyncEnabled: Boolean,
    @JvmField val delayedAppCloseSyncInterval: Long,
    @JvmField val userIdentifiers: Set<String>
)
