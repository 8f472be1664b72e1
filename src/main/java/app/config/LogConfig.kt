package app.config

/**
 * Logcat output of one instance: messages at or below level pass while enabled.
 */
data class LogConfig(@JvmField val level: Int, @JvmField val enabled: Boolean)
