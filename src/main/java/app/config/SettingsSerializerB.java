/*
 * Returns the shared UserRegistrationConfigSerializer instance on every call.
 */
package app.config;

public final class SettingsSerializerB {
    public final kotlinx.serialization.KSerializer serializer() {
        return UserRegistrationConfigSerializer.INSTANCE;
    }
}
