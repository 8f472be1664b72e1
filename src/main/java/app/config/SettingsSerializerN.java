package app.config;

public final class SettingsSerializerN {
    public final ap.b_2 serializer() {
        return NetworkAuthorizationConfigSerializer.INSTANCE;
    }
}
