/*
 * Returns the shared SessionConfigSerializer instance on every call.
 */
package app.config;

public final class SettingsSerializerF {
    public final kotlinx.serialization.KSerializer serializer() {
        return SessionConfigSerializer.INSTANCE;
    }
}
