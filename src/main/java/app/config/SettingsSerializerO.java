/*
 * Returns the shared NetworkDataSecurityConfigSerializer instance on every call.
 */
package app.config;

public final class SettingsSerializerO {
    public final kotlinx.serialization.KSerializer serializer() {
        return NetworkDataSecurityConfigSerializer.INSTANCE;
    }
}
