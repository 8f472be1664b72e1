/*
 * Returns the shared NotificationConfigSerializer instance on every call.
 */
package app.config;

public final class SettingsSerializerD {
    public final kotlinx.serialization.KSerializer serializer() {
        return NotificationConfigSerializer.INSTANCE;
    }
}
