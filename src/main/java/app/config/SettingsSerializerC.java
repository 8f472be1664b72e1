package app.config;

public final class SettingsSerializerC {
    public final ap.b_2 serializer() {
        return CardConfigSerializer.INSTANCE;
    }
}
