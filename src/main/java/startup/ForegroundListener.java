/*
 * Relays foreground/background changes to every registered AnalyticsHub that has background
 * tracking enabled, while holding AnalyticsHub.LOCK.
 */
package startup;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Listener on when application is in the foreground or background.
 */
public final class ForegroundListener implements com.google.android.gms.common.api.internal.BackgroundDetector.BackgroundStateChangeListener {
    public static final AtomicReference instanceRef = new AtomicReference();

    @Override
    public final void onBackgroundStateChanged(boolean foreground) {
        synchronized (AnalyticsHub.LOCK) {
            // Loops over a snapshot of the registered hubs, taken while LOCK is held.
            for (final AnalyticsHub firebaseApp : new ArrayList<>(
                    AnalyticsHub.INSTANCES.values())) {
                // Hubs whose backgroundTracking flag is off are skipped.
                if (firebaseApp.backgroundTracking.get()) {
                    firebaseApp.notifyForegroundState(foreground);
                }
            }
        }
    }
}
