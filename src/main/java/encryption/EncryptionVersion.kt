package encryption

/**
 * The format of an instance's stored data; saved by name.
 */
enum class EncryptionVersion { NON_ENCRYPTED, ENCRYPTED_V1, ENCRYPTED_V2 }
