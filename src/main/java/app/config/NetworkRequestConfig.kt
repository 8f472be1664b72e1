package app.config

import kotlinx.serialization.Serializable

@Serializable
data class NetworkRequestConfig(
    var networkDataSecurityConfig: NetworkDataSecurityConfig,
    val networkAuthorizationConfig: NetworkAuthorizationConfig,
    val shouldCacheConnection: Boolean,
) {
    /**
     * Two-argument form for callers that leave out caching; shouldCacheConnection then becomes
     * true.
     */
    constructor(
        networkDataSecurityConfig: NetworkDataSecurityConfig,
        networkAuthorizationConfig: NetworkAuthorizationConfig,
    ) : this(networkDataSecurityConfig, networkAuthorizationConfig, true)

    companion object
}
