/*
 * Broadcast receiver that, on its first broadcast, calls onBroadcast on every registered
 * AnalyticsHub under AnalyticsHub.LOCK, then unregisters itself.
 */
package startup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicReference;

/**
 * {@link android.content.BroadcastReceiver} that notifies every {@link AnalyticsHub} once and
 * then unregisters itself.
 */
public final class ReleaseReceiver extends BroadcastReceiver {
    public static final AtomicReference instances = new AtomicReference();

    public final Context context;

    public ReleaseReceiver(Context context) {
        this.context = context;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        synchronized (AnalyticsHub.LOCK) {
            for (AnalyticsHub firebaseApp : AnalyticsHub.INSTANCES.values()) {
                firebaseApp.onBroadcast();
            }
        }
        // Unregisters through the context given at construction rather than the callback's
        // context, so it must be the context it was registered with.
        this.context.unregisterReceiver(this);
    }
}
