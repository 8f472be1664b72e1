/*
 * Builds, on demand, the log text explaining why shouldTrackEvent() rejected an event name,
 * prefixed with the tracker's tag.
 */
package app.event;

import tracking.EventTracker;
import text.StringUtils;
import functions.MessageSupplier;

public final class ShouldTrackEventMessage implements MessageSupplier {

    public final int type;

    public final EventTracker sdkLogger;

    public final String str;

    public ShouldTrackEventMessage(final EventTracker sdkLogger, final String str, final int i) {
        this.type = i;
        this.sdkLogger = sdkLogger;
        this.str = str;
    }

    @Override
    public final Object invoke() {
        // Type 0 reports a blacklisted event; every other value, not just 1, reports that the name
        // is not whitelisted in gdpr.
        switch (type) {
            case 0:
                return StringUtils.buildMessage(new StringBuilder(), (String) sdkLogger.tag, " shouldTrackEvent(): ", str, " event is blacklisted");
            default:
                return StringUtils.buildMessage(new StringBuilder(), (String) sdkLogger.tag, " shouldTrackEvent(): ", str, " is not whitelisted in gdpr");
        }
    }
}
