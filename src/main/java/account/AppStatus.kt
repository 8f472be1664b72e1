package account

/**
 * Whether the app was installed or updated; the install/update task branches on the ordinal.
 */
enum class AppStatus { INSTALL, UPDATE }
