/*
 * Nests three serializable session settings under SessionConfig and exposes the generated
 * serializer as SessionDataSerializer.
 */
package app.config

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Session limits (-1 for none), session recording and session sync.
 */
@Serializable
data class SessionConfig(
    @JvmField val sessionDurationConfig: SessionDurationConfig,
    @JvmField val sessionRecordingConfig: SessionRecordingConfig,
    @JvmField val sessionSyncConfig: SessionSyncConfig
)

@Serializable
data class SessionDurationConfig(@JvmField val minimumDuration: Long, @JvmField val maximumDuration: Long)

/**
 * This is the only session field with a default, so recordingLimit may be absent from the input
 * while every other field must be present.
 */
@Serializable
data class SessionRecordingConfig(@JvmField val recordingLimit: Int = -1)

@Serializable
data class SessionSyncConfig(@JvmField val isEnabled: Boolean)

object SessionDataSerializer : KSerializer<SessionConfig> by SessionConfig.serializer()
