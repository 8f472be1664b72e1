package app.config;

public final class SettingsSerializerI {
    public final ap.b_2 serializer() {
        return RttConfigSerializer.INSTANCE;
    }
}
