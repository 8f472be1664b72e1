/*
 * Holds a log level, an on/off flag and an expiry time. Decoding goes through
 * DebuggerLogConfigSerializer, which passes the four-argument constructor a bitmask of the fields
 * it read.
 */
package app.messaging

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = DebuggerLogConfigSerializer::class)
public data class DebuggerLogConfig(
    @JvmField val logLevel: Int,
    @JvmField val isLoggingEnabled: Boolean,
    @JvmField val expiryTime: Long
) {
    // Used when decoding; every one of the three fields must have been read.
    @OptIn(InternalSerializationApi::class)
    public constructor(
        seenFields: Int,
        logLevel: Int,
        isLoggingEnabled: Boolean,
        expiryTime: Long
    ) : this(logLevel, isLoggingEnabled, expiryTime) {
        // 7 is bits 1, 2 and 4 together, one per field. A mask of 5 means isLoggingEnabled was
        // never read, so construction fails.
        if (7 != (seenFields and 7)) {
            throwMissingFieldException(seenFields, 7, DebuggerLogConfigSerializer.descriptor)
        }
    }
}
