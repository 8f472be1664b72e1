package payload

/**
 * An on or off state from the remote config.
 */
data class EventPayload(@JvmField val isEnabled: Boolean)
