package inappconfig

/**
 * In-app and trigger sync from the remote config.
 */
data class InAppConfig(
    @JvmField val syncInterval: Long,
    @JvmField val whitelistedOEMs: Set<String>,
    @JvmField val gifBlackListedOEMs: Map<String, *>
)
