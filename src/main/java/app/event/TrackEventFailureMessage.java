/*
 * Produces one of two log lines about an event, built only when invoke() runs, each starting with
 * the tracker's tag and ending with the event's name.
 */
package app.event;

import tracking.EventTracker;
import functions.MessageSupplier;
import app.config2.Event;

public final class TrackEventFailureMessage implements MessageSupplier {

    public final int type;

    public final EventTracker sdkLogger;

    public final Event event;

    public TrackEventFailureMessage(final EventTracker sdkLogger, final Event event, final int i) {
        this.type = i;
        this.sdkLogger = sdkLogger;
        this.event = event;
    }

    @Override
    public final Object invoke() {
        // Type 0 says the event could not be tracked; any other value reports a flush.
        switch (type) {
            case 0:
                return (String) sdkLogger.tag + " trackEvent() : Cannot track event " + event.name;
            default:
                return (String) sdkLogger.tag + " flushIfRequired() : flushing data, event: " + event.name;
        }
    }
}
