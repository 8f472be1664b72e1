/*
 * Supplies one log line per activity lifecycle callback, chosen by an integer kind fixed at
 * construction. The constructor only stores the owner, activity and kind; the text is built each
 * time invoke runs, by putting the owner's state field, cast to String, in front of the callback
 * name and the activity's simple class name.
 */
package app.lifecycle.logs;

import android.app.Activity;

import functions.MessageSupplier;

import app.runtime.GlobalActivityLifecycleObserver;

public final class ActivityCallbackLogMessage implements MessageSupplier {
    public final int kind;
    public final Activity activity;
    public final GlobalActivityLifecycleObserver owner;

    public ActivityCallbackLogMessage(GlobalActivityLifecycleObserver obj, Activity obj2, int i) {
        this.kind = i;
        this.owner = obj;
        this.activity = obj2;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 5 map to created, stopped, save-instance-state, paused, resumed and started;
        // any other value, negatives included, falls to the destroyed text. For kind 4 and an
        // activity class MainActivity, the result is the state string followed by "
        // onActivityResumed(): MainActivity".
        int i = this.kind;
        Activity obj = this.activity;
        GlobalActivityLifecycleObserver obj2 = this.owner;
        switch (i) {
            case 0:
                return ((String) obj2.state) + " onActivityCreated(): " + obj.getClass().getSimpleName();
            case 1:
                return ((String) obj2.state) + " onActivityStopped(): " + obj.getClass().getSimpleName();
            case 2:
                return ((String) obj2.state) + " onActivitySaveInstanceState(): " + obj.getClass().getSimpleName();
            case 3:
                return ((String) obj2.state) + " onActivityPaused(): " + obj.getClass().getSimpleName();
            case 4:
                return ((String) obj2.state) + " onActivityResumed(): " + obj.getClass().getSimpleName();
            case 5:
                return ((String) obj2.state) + " onActivityStarted(): " + obj.getClass().getSimpleName();
            default:
                return ((String) obj2.state) + " onActivityDestroyed(): " + obj.getClass().getSimpleName();
        }
    }
}
