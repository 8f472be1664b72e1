/*
 * Static state shared across threads: volatile fields hold the current activity and flags, and a
 * synchronized map records per-instance show calls until an activity is created or destroyed.
 */
package inapp;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The in-app module's process-wide activity tracker: the activity on screen, the in-app
 * visibility state and which instances have asked to show an in-app.
 */
public final class ActivityTrackingHub {
    public static final ActivityTrackingHub INSTANCE = new ActivityTrackingHub();
    /**
     * A second name for the same single object.
     */
    public static final ActivityTrackingHub instance = INSTANCE;
    public static final Object lock = new Object();
    /**
     * A weak reference, so the hub does not keep an activity reachable, and reads may get null.
     */
    public static volatile WeakReference<Activity> currentActivityRef;
    public static volatile boolean isInAppVisible;
    public static volatile boolean isInAppDisabled;
    public static final Map<String, Boolean> isShowInAppCalledForInstanceCache = Collections.synchronizedMap(new LinkedHashMap<>());

    private ActivityTrackingHub() {
    }

    public static void setActivity(Activity activity, boolean fromOnResume) {
        currentActivityRef = new WeakReference<>(activity);
        // Keeps the application context, not the activity itself.
        ContextHolder.appContext = activity.getApplicationContext();
    }

    /** An activity created or destroyed: showInApp may be called again on the next screen. */
    public static void onActivityChanged(String activityName) {
        isShowInAppCalledForInstanceCache.clear();
    }

    public static Activity getActivity() {
        // Reads the volatile field once, so the null check and get() use the same reference.
        WeakReference<Activity> ref = currentActivityRef;
        return ref != null ? ref.get() : null;
    }

    public static Activity currentActivity() {
        return getActivity();
    }

    public static String currentActivityName() {
        Activity activity = getActivity();
        return activity != null ? activity.getClass().getName() : null;
    }

    /**
     * For callers that cannot go on without a screen: this throws IllegalStateException when none
     * was set or the activity was collected.
     */
    public static Activity requireActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("No activity is on screen");
        }
        return activity;
    }

    public static void setInAppEnabled(boolean visible) {
        // Sets only the visibility flag and leaves isInAppDisabled as it is.
        isInAppVisible = visible;
    }
}
