/*
 * Supplies the default StorageSecurityConfig, with storage encryption off, and the serializer for
 * that type.
 */
package app.config;

public final class TrackingConfigFactory {
    public static StorageSecurityConfig createDefault() {
        return new StorageSecurityConfig(new StorageEncryptionConfig(false));
    }

    public final kotlinx.serialization.KSerializer serializer() {
        return StorageSecurityConfigSerializer.INSTANCE;
    }
}
