package app.config;

public final class SettingsSerializerG {
    public final ap.b_2 serializer() {
        return ActivityConfigSerializer.INSTANCE;
    }
}
