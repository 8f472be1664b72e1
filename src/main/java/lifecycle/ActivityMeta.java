package lifecycle;

import android.app.Activity;

/** The activity that a lifecycle callback reports. */
public final class ActivityMeta {
    public final Activity activity;

    public ActivityMeta(Activity activity) {
        this.activity = activity;
    }
}
