package app.config;

public final class SettingsSerializerL {
    public final ap.b_2 serializer() {
        return EnvironmentConfigSerializer.INSTANCE;
    }
}
