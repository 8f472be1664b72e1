/*
 * Returns the shared DataSyncConfigSerializer instance on every call.
 */
package app.config;

public final class SettingsSerializerE {
    public final kotlinx.serialization.KSerializer serializer() {
        return DataSyncConfigSerializer.INSTANCE;
    }
}
