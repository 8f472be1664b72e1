package featureconfig

/**
 * Push amplification from the remote config.
 */
data class PushAmpConfig(@JvmField val maxRetryCount: Int, @JvmField val syncDelay: Long)
