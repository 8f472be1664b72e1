package app.core;

/** Tells whether a heartbeat is due: 3 when it is, 1 otherwise. */
public interface InAppLogger {
    int getSyncStatus();
}
