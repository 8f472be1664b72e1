package app.config;

public final class SettingsSerializerD {
    public final ap.b_2 serializer() {
        return NotificationConfigSerializer.INSTANCE;
    }
}
