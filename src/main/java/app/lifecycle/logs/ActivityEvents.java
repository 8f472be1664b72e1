package app.lifecycle.logs;

import android.app.Application;
import android.content.Context;

import java.util.Set;

import app.runtime.GlobalActivityLifecycleObserver;
import inapp.ActivityTrackingHub;

import listeners.SyncListener;

/**
 * Registers background listeners with the process lifecycle work; entries is the same set that
 * the background work tells.
 */
public final class ActivityEvents {
    public static final Set entries = CampaignMapper.listeners;

    public static void addListener(SyncListener listener) {
        entries.add(listener);
    }

    /** The in-app activity callbacks, once registered with the application. */
    public static GlobalActivityLifecycleObserver inAppCallbacks;

    /** Sets up the in-app module on app foreground: registers its activity callbacks once. */
    public static void dispatch(ActivityTrackingHub hub, Context context) {
        if (inAppCallbacks == null) {
            inAppCallbacks = new GlobalActivityLifecycleObserver(2);
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(inAppCallbacks);
        }
    }
}
