package environment

/**
 * The backend environment an instance sends its data to.
 */
enum class Environment { DEFAULT, LIVE, TEST }
