package startup;

/**
 * Holds a reference to an {@link AnalyticsHub}.
 */
public final class ComponentHolder {
    public final AnalyticsHub owner;

    /**
     * Holds the given hub; the reference never changes afterwards.
     */
    public ComponentHolder(final AnalyticsHub owner) {
        this.owner = owner;
    }
}
