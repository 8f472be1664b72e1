/*
 * Returns the shared EnvironmentConfigSerializer instance on every call.
 */
package app.config;

public final class SettingsSerializerL {
    public final kotlinx.serialization.KSerializer serializer() {
        return EnvironmentConfigSerializer.INSTANCE;
    }
}
