package app.runtime;

/** Stand-in for a part of the measurement (analytics) engine, which is not rebuilt: it holds what the measurement activity callbacks reach. */
public final class NetworkDataSecurityConfigCompanion {
    public final Object host;
    public volatile long startTime;

    public NetworkDataSecurityConfigCompanion(AppContext host) {
        this.host = host;
    }
}
