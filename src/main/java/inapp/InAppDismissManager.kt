package inapp

import app.config2.SdkInstance
import campaigns.ScheduledCallback

/** Shows and dismisses one instance's in-app views and keeps their auto-dismiss callbacks. */
class InAppDismissManager(@JvmField val sdkInstance: SdkInstance) {
    @JvmField val tag = "InApp_9.1.1_InAppDismissManager"

    /** Auto-dismiss callbacks, grouped by the activity's class name. */
    @JvmField val scheduledCallbacks = LinkedHashMap<String, MutableSet<ScheduledCallback>>()

    // Other readers name the same map.
    @JvmField val cache = scheduledCallbacks
}
