/*
 * Builds a log line that reports tracked data for a notifier, with kind selecting between the
 * user-attribute and event-tracking wording.
 */
package core.notify;

import app.datamap.EventAttributes;

public final class TrackingLog implements functions.MessageSupplier {

    public final EventAttributes data;
    public final ActionNotifier notifier;
    public final int kind;

    public TrackingLog(ActionNotifier notifier, EventAttributes data, int kind) {
    	this.kind = kind;
        this.notifier = notifier;
        this.data = data;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        EventAttributes data = this.data;
        ActionNotifier notifier = this.notifier;
        // Only 0 selects the attribute wording; any other value, such as 1, reports an event. Data
        // is appended through string conversion, so null shows as "null".
        switch (kind) {
            case 0:
                return notifier.tag + " onUserAttributeTracked() : Data: " + data;
            default:
                return notifier.tag + " onEventTracked() : Data: " + data;
        }
    }
}
