package app.config;

public final class ConfigFactory {
    public static NetworkRequestConfig createDefault() {
        return new NetworkRequestConfig(new NetworkDataSecurityConfig(false), new NetworkAuthorizationConfig());
    }

    public final ap.b_2 serializer() {
        return NetworkRequestConfigSerializer.INSTANCE;
    }
}
