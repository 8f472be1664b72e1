/*
 * Serializable pairing of an authority URL with a mutable blocked flag.
 */
package network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.model.network.Authority")
internal data class Authority(
        val url: String,
        var isBlocked: Boolean
)
