/*
 * Returns the shared ProfileConfigSerializer instance on every call.
 */
package app.config;

public final class SettingsSerializerK {
    public final kotlinx.serialization.KSerializer serializer() {
        return ProfileConfigSerializer.INSTANCE;
    }
}
