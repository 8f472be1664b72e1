package models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * An identity payload from the plugin: the instance meta and the data object, decoded in a second
 * step as UserIdentityData.
 */
@Serializable
data class UserIdentityPayload(
    @SerialName("accountMeta") @JvmField val instanceMeta: DefaultDataCenterHolder,
    @JvmField val data: JsonObject
)
