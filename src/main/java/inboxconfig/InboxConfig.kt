package inboxconfig

/**
 * Cards inbox from the remote config.
 */
data class InboxConfig(@JvmField val syncInterval: Int, @JvmField val isEnabled: Boolean)
