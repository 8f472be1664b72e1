/*
 * Returns the shared RttConfigSerializer instance on every call.
 */
package app.config;

public final class SettingsSerializerI {
    public final kotlinx.serialization.KSerializer serializer() {
        return RttConfigSerializer.INSTANCE;
    }
}
