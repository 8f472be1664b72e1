package encryption

/**
 * Whether an instance's stored data is encrypted now; saved by ordinal.
 */
enum class EncryptionState { ENCRYPTED, NON_ENCRYPTED }
