/*
 * Returns the shared NetworkAuthorizationConfigSerializer instance on every call.
 */
package app.config;

public final class SettingsSerializerN {
    public final kotlinx.serialization.KSerializer serializer() {
        return NetworkAuthorizationConfigSerializer.INSTANCE;
    }
}
