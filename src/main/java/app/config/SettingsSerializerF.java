package app.config;

public final class SettingsSerializerF {
    public final ap.b_2 serializer() {
        return SessionConfigSerializer.INSTANCE;
    }
}
