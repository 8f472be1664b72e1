/*
 * A runnable that, on an activity's first create, stores a launch referrer through the owner's
 * AppHost state. It stores it under "_ldl" with the current time.
 */
package referral;

import android.net.Uri;

import app.runtime.AppHost;
import app.runtime.GlobalActivityLifecycleObserver;

/**
 * Keeps a launch referrer with the measurement host, once per first create of an activity.
 */
public final class ReferrerTask implements Runnable {
    public final GlobalActivityLifecycleObserver owner;
    public final boolean isFirstCreate;
    public final Uri data;
    public final String origin;
    public final String referrer;

    public ReferrerTask(GlobalActivityLifecycleObserver owner, boolean isFirstCreate, Uri data, String origin, String referrer) {
        this.owner = owner;
        this.isFirstCreate = isFirstCreate;
        this.data = data;
        this.origin = origin;
        this.referrer = referrer;
    }

    @Override
    public final void run() {
        if (isFirstCreate) {
            ((AppHost) owner.state).storeValue(System.currentTimeMillis(), referrer != null ? referrer : data.toString(), origin, "_ldl");
        }
    }
}
