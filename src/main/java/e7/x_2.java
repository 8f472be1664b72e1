package e7;

import android.content.Context;

/** The app's context, kept once the events SDK is set up. */
public final class x_2 {
    private static volatile Context applicationContext;

    private x_2() {
    }

    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /** The app's context, or null before initialize. */
    public static Context a() {
        return applicationContext;
    }
}
