package app.config;

public final class TrackingConfigFactory {
    public static StorageSecurityConfig createDefault() {
        return new StorageSecurityConfig(new StorageSecurityPolicy(false));
    }

    public final ap.b_2 serializer() {
        return StorageSecurityConfigSerializer.INSTANCE;
    }
}
