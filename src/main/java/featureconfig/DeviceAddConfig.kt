package featureconfig

/**
 * The remote config's session inactive duration (ms) and blacklisted user attributes.
 */
data class DeviceAddConfig(@JvmField val sessionInActiveDuration: Long, @JvmField val blackListedUserAttributes: Set<String>)
