/*
 * Supplies the stop or start log line for an activity, putting the owner's d field, cast to
 * String, in front of the event text and the activity's fully qualified class name from getName.
 */
package app.lifecycle.logs;

import android.app.Activity;

import com.google.android.gms.common.api.internal.z_2;

import functions.MessageSupplier;

public final class ActivityStopStartLogMessage implements MessageSupplier {
    public final int kind;
    public final Activity activity;
    public final z_2 owner;

    public ActivityStopStartLogMessage(z_2 obj, Activity obj2, int i) {
        this.kind = i;
        this.owner = obj;
        this.activity = obj2;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Activity obj = this.activity;
        z_2 obj2 = this.owner;
        // Only kind 0 yields the onStop text; any other kind, not just 1, yields the onStart text.
        switch (i) {
            case 0:
                return ((String) obj2.d) + " onStop() : Activity Stopped: " + obj.getClass().getName();
            default:
                return ((String) obj2.d) + " onStart() :  Activity Start: " + obj.getClass().getName();
        }
    }
}
