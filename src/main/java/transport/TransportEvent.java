package transport;

import java.util.Map;

/**
 * An event ready for a transport backend: the transport's name, the event's code (or null), its
 * encoded payload, when it happened on the wall clock and since boot, and the metadata that the
 * transport adds by itself.
 */
public final class TransportEvent {
    public final String transportName;
    public final Integer code;
    public final EventPayload encodedPayload;
    public final long eventMillis;
    public final long uptimeMillis;
    public final Map<String, String> autoMetadata;

    public TransportEvent(String transportName, Integer code, EventPayload encodedPayload, long eventMillis, long uptimeMillis,
                          Map<String, String> autoMetadata) {
        this.transportName = transportName;
        this.code = code;
        this.encodedPayload = encodedPayload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.autoMetadata = autoMetadata;
    }
}
