/*
 * Supplies log text for the trackEvent() flow, chosen by an integer type and prefixed with the
 * tracker's tag; the string is built only when invoke() is called.
 */
package app.event;

import tracking.EventTracker;
import functions.MessageSupplier;
import text.StringUtils;

public final class TrackEventMessage implements MessageSupplier {

    public final int type;

    public final EventTracker sdkLogger;

    public TrackEventMessage(final EventTracker sdkLogger, final int i) {
        this.type = i;
        this.sdkLogger = sdkLogger;
    }

    @Override
    public final Object invoke() {
        // Types 0 and 4 give the same bare trackEvent() prefix; type 2 reads cacheCounter at
        // invoke time, so the logged count is the value then, not at construction; any value
        // outside 0 to 4 gives the opted-out message.
        switch (type) {
            case 0:
                return StringUtils.buildString(new StringBuilder(), (String) sdkLogger.tag, " trackEvent(): ");
            case 1:
                return StringUtils.buildString(new StringBuilder(), (String) sdkLogger.tag, " trackEvent() : Sdk disabled or Storage and Network calls are disabled");
            case 2:
                return (String) sdkLogger.tag + " trackEvent() : Cache counter " + sdkLogger.cacheCounter;
            case 3:
                return StringUtils.buildString(new StringBuilder(), (String) sdkLogger.tag, " trackEvent() : Batch count reached will flush events");
            case 4:
                return StringUtils.buildString(new StringBuilder(), (String) sdkLogger.tag, " trackEvent() : ");
            default:
                return StringUtils.buildString(new StringBuilder(), (String) sdkLogger.tag, " shouldTrackEvent(): data tracking opted-out");
        }
    }
}
