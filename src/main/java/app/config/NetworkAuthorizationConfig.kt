package app.config

import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * This class defines the configuration which is used for request authorisation.
 * @param isJwtEnabled whether JWT is enabled for requests.
 */
@Serializable(with = NetworkAuthorizationConfigSerializer::class)
class NetworkAuthorizationConfig(@JvmField val isJwtEnabled: Boolean = false) {

    /** Used when decoding; [seen] has one bit per decoded element. */
    constructor(seen: Int, isJwtEnabled: Boolean) : this(isJwtEnabled) {
        // Bit 0 stands for isJwtEnabled. If the decoder never saw it, decoding fails here.
        if (1 != (seen and 1)) {
            throwMissingFieldException(seen, 1, NetworkAuthorizationConfigSerializer.descriptor)
        }
    }

    override fun toString(): String {
        return "NetworkAuthorizationConfig(isJwtEnabled=$isJwtEnabled)"
    }

    companion object
}
