package app.runtime;

import events.EventSource;

/**
 * Holds a source together with a label and a time value.
 */
public final class SourceRecord {
    public final EventSource origin;
    public final String label;
    public final long timeMillis;

    /**
     * Stores the three values as given. None is checked, so origin and label may be null.
     */
    public SourceRecord(EventSource origin, String label, long timeMillis) {
        this.origin = origin;
        this.label = label;
        this.timeMillis = timeMillis;
    }
}
