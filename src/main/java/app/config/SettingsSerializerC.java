/*
 * Returns the shared CardConfigSerializer instance on every call.
 */
package app.config;

public final class SettingsSerializerC {
    public final kotlinx.serialization.KSerializer serializer() {
        return CardConfigSerializer.INSTANCE;
    }
}
