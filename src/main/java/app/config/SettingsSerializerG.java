/*
 * Returns the shared ActivityConfigSerializer instance on every call.
 */
package app.config;

public final class SettingsSerializerG {
    public final kotlinx.serialization.KSerializer serializer() {
        return ActivityConfigSerializer.INSTANCE;
    }
}
