package sdk.config

/**
 * Whether an instance records and uploads crashes.
 */
data class CrashTrackingConfig(@JvmField val enabled: Boolean)
