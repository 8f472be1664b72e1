/*
 * Bundles network data security, authorization and connection-caching settings, serialized through
 * NetworkRequestConfigSerializer. The two-argument constructor sets caching to true. The mask
 * constructor first substitutes default nested configs for nulls and then throws unless bits 0 to
 * 2 are all set.
 */
package app.config

import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = NetworkRequestConfigSerializer::class)
data class NetworkRequestConfig(
    @JvmField var networkDataSecurityConfig: NetworkDataSecurityConfig,
    @JvmField val networkAuthorizationConfig: NetworkAuthorizationConfig,
    @JvmField val shouldCacheConnection: Boolean,
) {
    constructor(
        networkDataSecurityConfig: NetworkDataSecurityConfig,
        networkAuthorizationConfig: NetworkAuthorizationConfig,
    ) : this(networkDataSecurityConfig, networkAuthorizationConfig, true)

    /** Used when decoding; [seen] has one bit per decoded element. */
    constructor(
        seen: Int,
        networkDataSecurityConfig: NetworkDataSecurityConfig?,
        networkAuthorizationConfig: NetworkAuthorizationConfig?,
        shouldCacheConnection: Boolean
    ) : this(networkDataSecurityConfig ?: NetworkDataSecurityConfig(false), networkAuthorizationConfig ?: NetworkAuthorizationConfig(), shouldCacheConnection) {
        // 7 covers all three elements, so a mask of 3, with caching absent, fails the check even
        // though the object was already built.
        if (7 != (seen and 7)) {
            throwMissingFieldException(seen, 7, NetworkRequestConfigSerializer.descriptor)
        }
    }

    companion object {
        /** Configuration used when none is given. */
        fun createDefault(): NetworkRequestConfig = ConfigFactory.createDefault()
    }
}
