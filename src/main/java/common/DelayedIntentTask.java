package common;

import android.content.Intent;

import app.campaign2.SessionController;
import analytics.TrafficSource;
import app.config2.SdkInstance;
import app.engage.CoreHelper;
import app.initialisation.SdkInitialisationLogger;
import app.logger.LogDispatcher;
import app.runtime.GlobalActivityLifecycleObserver;

/**
 * Work handed on for later; kind chooses it. 18: an intent handed to its owner on the main
 * looper; 22: a traffic source from a notification click set on another instance's campaign
 * manager; 24: the end of an instance's initialisation, announced on the main thread.
 */
public final class DelayedIntentTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DelayedIntentTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 22:
                ((SessionController) first).setTrafficSource((TrafficSource) second);
                break;
            case 24:
                LogDispatcher.log(((SdkInstance) first).logger, 0, null, null, new SdkInitialisationLogger(16, (CoreHelper) second), 7);
                break;
            default:
                ((GlobalActivityLifecycleObserver) first).trackNotificationIntent((Intent) second);
        }
    }
}
