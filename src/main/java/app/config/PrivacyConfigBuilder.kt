package app.config

import kotlinx.serialization.Serializable

/**
 * Whether screen names are tracked.
 */
@Serializable
data class PrivacyConfigBuilder(@JvmField val isScreenNameTrackingEnabled: Boolean = true)
