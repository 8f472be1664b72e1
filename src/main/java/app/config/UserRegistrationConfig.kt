/*
 * Holds one registration flag, which the no-argument constructor sets to false.
 * UserRegistrationConfigSerializer decodes through the mask constructor, which throws when the
 * flag was never read.
 */
package app.config

import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
data class UserRegistrationConfig(
    @JvmField val isRegistrationEnabled: Boolean,
) {
    constructor() : this(false)

    constructor(seen0: Int, isRegistrationEnabled: Boolean) : this(isRegistrationEnabled) {
        // Bit 0 of seen0 is set only when isRegistrationEnabled was decoded.
        if (1 != (seen0 and 1)) {
            throwMissingFieldException(seen0, 1, UserRegistrationConfigSerializer.descriptor)
        }
    }

    companion object
}
