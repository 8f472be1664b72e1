package models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * The identities of a user, by identifier name.
 */
@Serializable
data class UserIdentityData(@JvmField val identities: JsonObject)
