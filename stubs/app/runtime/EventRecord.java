package app.runtime;

/** Stand-in for a part of the measurement (analytics) engine, which is not rebuilt: it holds what the measurement activity callbacks reach. */
public final class EventRecord {
    public final String name;

    public EventRecord(String name) {
        this.name = name;
    }
}
