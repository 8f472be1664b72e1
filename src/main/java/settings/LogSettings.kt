package settings

/**
 * Remote logging of an instance: the level (LogLevels) and whether it is on.
 */
data class LogSettings(@JvmField val logLevel: Int, @JvmField val isLoggingEnabled: Boolean)
