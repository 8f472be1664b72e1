package models

import kotlinx.serialization.Serializable

/**
 * The plugin payload's instance meta: the app id of the SDK instance that a call is for.
 */
@Serializable
data class DefaultDataCenterHolder(@JvmField val appId: String)
