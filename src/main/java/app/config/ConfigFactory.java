/*
 * Builds the default NetworkRequestConfig, with the data security flag false and a fresh
 * authorization config, and returns its shared serializer.
 */
package app.config;

public final class ConfigFactory {
    public static NetworkRequestConfig createDefault() {
        return new NetworkRequestConfig(new NetworkDataSecurityConfig(false), new NetworkAuthorizationConfig());
    }

    public final kotlinx.serialization.KSerializer serializer() {
        return NetworkRequestConfigSerializer.INSTANCE;
    }
}
