package f7;

import java.util.ArrayList;
import java.util.List;

/** The events of one key that wait to be sent, with the identifiers they go with. */
public final class x_2 {
    public final r_2 identifiers;
    public final String anonymousAppDeviceGuid;
    private final List<f_2> events = new ArrayList<>();

    public x_2(r_2 identifiers, String anonymousAppDeviceGuid) {
        this.identifiers = identifiers;
        this.anonymousAppDeviceGuid = anonymousAppDeviceGuid;
    }

    public synchronized void a(f_2 event) {
        events.add(event);
    }

    /** How many events wait. */
    public synchronized int c() {
        return events.size();
    }
}
