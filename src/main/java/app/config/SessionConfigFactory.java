/*
 * Supplies the default SessionConfig, with duration values -1 and -1, a fresh recording config and
 * sync off, plus its serializer.
 */
package app.config;

public final class SessionConfigFactory {
    public static SessionConfig createDefault() {
        return new SessionConfig(new SessionDurationConfig(-1, -1), new SessionRecordingConfig(), new SessionSyncConfig(false));
    }

    public final kotlinx.serialization.KSerializer serializer() {
        return SessionDataSerializer.INSTANCE;
    }
}
