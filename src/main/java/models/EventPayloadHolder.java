/*
 * Wraps a single EventPayload in a final field that is set once, at construction.
 */
package models;

import payload.EventPayload;

public final class EventPayloadHolder {
    public final EventPayload payload;

    public EventPayloadHolder(EventPayload eventPayload) {
        this.payload = eventPayload;
    }
}
