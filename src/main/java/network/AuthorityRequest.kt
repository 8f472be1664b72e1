/*
 * Serializable request body sending workspace, data center, blocked authority list, device
 * timestamp and timezone offset, under the snake_case JSON keys set by each SerialName.
 */
package network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.model.network.AuthorityRequest")
internal data class AuthorityRequest(
        @SerialName("workspace_id") val workspaceId: String,
        @SerialName("data_center") val dataCenter: String,
        @SerialName("blocked_authorities") val blockedAuthorities: List<String>,
        @SerialName("device_ts") val deviceTs: Long,
        @SerialName("device_tz_offset") val deviceTzOffset: Int
)
