package featureconfig

/**
 * Device registration retries from the remote config.
 */
data class DeviceAddConfig(@JvmField val retryInterval: Long, @JvmField val blackListedUserAttributes: Set<String>)
