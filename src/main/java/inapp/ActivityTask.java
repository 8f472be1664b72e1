/*
 * Builds the activity-tracking log line only when the logger invokes it, and the kind picks which
 * lifecycle callback the text names.
 */
package inapp;

import android.app.Activity;

import functions.MessageSupplier;

/** Log texts of the in-app module's activity tracking: 0 resumed, 1 stopped, 2 created, 3 destroyed. */
public final class ActivityTask implements MessageSupplier {
    private final Activity activity;
    private final int kind;

    public ActivityTask(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // The full class name, package included, identifies the activity.
        String name = activity.getClass().getName();
        switch (kind) {
            case 0:
                return "InApp_9.1.1_InAppLifecycleObserver onActivityResumed() : " + name;
            case 1:
                return "InApp_9.1.1_InAppLifecycleObserver onActivityStopped() : " + name;
            case 2:
                return "InApp_9.1.1_InAppLifecycleObserver onActivityCreated() : " + name;
            // Any kind other than 0, 1 and 2, negatives included, gives the destroyed text.
            default:
                return "InApp_9.1.1_InAppLifecycleObserver onActivityDestroyed() : " + name;
        }
    }
}
