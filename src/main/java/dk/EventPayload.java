package dk;

import java.util.List;

/**
 * The data points stored and not yet batched, as one batch's payload is built from them.
 */
public final class EventPayload {
    public final List dataPoints;

    public EventPayload(List dataPoints) {
        this.dataPoints = dataPoints;
    }
}
