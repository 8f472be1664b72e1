package app.config;

public final class SettingsSerializerO {
    public final ap.b_2 serializer() {
        return NetworkDataSecurityConfigSerializer.INSTANCE;
    }
}
