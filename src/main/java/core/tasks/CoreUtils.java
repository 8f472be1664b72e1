package core.tasks;

import android.content.Context;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import app.config2.Event;
import app.config2.SdkInstance;
import app.events.CoreSdkStatus;
import tracking.EventTracker;

/**
 * The core's tracking checks and the per-instance event tracker.
 */
public final class CoreUtils {
    private static final ConcurrentHashMap<String, EventTracker> trackers = new ConcurrentHashMap<>();

    private CoreUtils() {
    }

    /** Data may be tracked while the remote config enables the SDK and the user has not opted out. */
    public static boolean canTrack(Context context, SdkInstance sdkInstance) {
        return sdkInstance.config.isEnabled && CoreSdkStatus.getRepository(context, sdkInstance).getSdkStatus().isEnabled;
    }

    /** The stored data type of an attribute value, e.g. "string" or "integer". */
    public static String getDataType(Object value) {
        return value.getClass().getSimpleName().toLowerCase(Locale.ROOT);
    }

    public static void trackEvent(Context context, Event event, SdkInstance sdkInstance) {
        EventTracker tracker = trackers.get(sdkInstance.instanceMeta.instanceId);
        if (tracker == null) {
            tracker = new EventTracker(sdkInstance);
            trackers.put(sdkInstance.instanceMeta.instanceId, tracker);
        }
        tracker.trackEvent(context, event);
    }
}
