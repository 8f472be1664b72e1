/*
 * Returns the shared StorageEncryptionConfigSerializer instance on every call.
 */
package app.config;

public final class SettingsSerializerM {
    public final kotlinx.serialization.KSerializer serializer() {
        return StorageEncryptionConfigSerializer.INSTANCE;
    }
}
