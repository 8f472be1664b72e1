package app.config;

public final class SettingsSerializerK {
    public final ap.b_2 serializer() {
        return ProfileConfigSerializer.INSTANCE;
    }
}
