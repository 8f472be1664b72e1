package app.core;

/** Consumes the heartbeats that a controller flushes. */
public interface HeartbeatListener {
}
