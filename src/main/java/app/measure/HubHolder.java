package app.measure;

/** Holds the measurement hub. */
public final class HubHolder {
    public final Object hub;

    public HubHolder(Object hub) {
        this.hub = hub;
    }
}
