package app.core;

/** Tells whether a heartbeat is due. */
public interface HeartbeatState {
    /** True once a day: the first call on a new day records that day. */
    boolean isDue(long now);

    /** Drops the stored heartbeats. */
    void clear();
}
