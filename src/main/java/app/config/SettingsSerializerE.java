package app.config;

public final class SettingsSerializerE {
    public final ap.b_2 serializer() {
        return DataSyncConfigSerializer.INSTANCE;
    }
}
