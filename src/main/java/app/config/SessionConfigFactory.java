package app.config;

public final class SessionConfigFactory {
    public static SessionConfig createDefault() {
        return new SessionConfig(new SessionDurationConfig(-1, -1), new SessionRecordingConfig(), new SessionSyncConfig(false));
    }

    public final ap.b_2 serializer() {
        return SessionDataSerializer.INSTANCE;
    }
}
