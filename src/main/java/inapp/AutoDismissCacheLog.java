/*
 * Builds log text about a per-activity cache of auto-dismiss entries held by an
 * InAppDismissManager, with messageId choosing which of two messages invoke returns. Nothing is
 * formatted in the constructor; invoke reads the manager's tag and cache when it is called, so the
 * reported size reflects the cache at that moment.
 */
package inapp;

import android.app.Activity;
import functions.MessageSupplier;

import java.util.Map;
import java.util.Set;

public final class AutoDismissCacheLog implements MessageSupplier {
    public final int messageId;
    public final Activity activity;
    public final InAppDismissManager manager;

    public AutoDismissCacheLog(InAppDismissManager manager, Activity activity, int i) {
        this.messageId = i;
        this.manager = manager;
        this.activity = activity;
    }

    @Override // functions.MessageSupplier
    public final Object invoke() {
        Integer size;
        Activity activity = this.activity;
        InAppDismissManager inAppDismissManager = this.manager;
        // Only id 0 gives the clear-cache text; every other id falls through to the size report.
        switch (this.messageId) {
            case 0:
                return inAppDismissManager.tag + " clearAutoDismissCacheForActivity() : will clear all auto dismiss runnable for " + activity.getClass().getName();
            default:
                StringBuilder sb = new StringBuilder();
                sb.append(inAppDismissManager.tag);
                sb.append(" autoDismissInAppIfRequired() : auto dismiss cache size for ");
                sb.append(activity.getClass().getName());
                sb.append(" is ");
                // The cache is keyed by the activity's fully qualified class name; with no entry
                // the size stays null and the text ends "is null", while a set of 3 entries ends
                // "is 3".
                Map map = inAppDismissManager.cache;
                String name = activity.getClass().getName();
                Set set2 = (Set) map.get(name);
                if (set2 != null) {
                    size = Integer.valueOf(set2.size());
                } else {
                    size = null;
                }
                sb.append(size);
                return sb.toString();
        }
    }
}
