package common;

import android.content.Intent;

import app.runtime.GlobalActivityLifecycleObserver;

/**
 * An intent handed to its owner later on the main looper.
 */
public final class DelayedIntentTask implements Runnable {
    public final int kind;
    public final GlobalActivityLifecycleObserver owner;
    public final Intent intent;

    public DelayedIntentTask(int kind, GlobalActivityLifecycleObserver owner, Intent intent) {
        this.kind = kind;
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public final void run() {
        owner.trackNotificationIntent(intent);
    }
}
