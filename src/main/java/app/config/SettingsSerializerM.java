package app.config;

public final class SettingsSerializerM {
    public final ap.b_2 serializer() {
        return StorageEncryptionConfigSerializer.INSTANCE;
    }
}
