package app.config;

public final class SettingsSerializerB {
    public final ap.b_2 serializer() {
        return UserRegistrationConfigSerializer.INSTANCE;
    }
}
