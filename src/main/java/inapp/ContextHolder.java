package inapp;

import android.content.Context;

/** The application context the in-app module last saw, kept by ActivityTrackingHub. */
public final class ContextHolder {
    public static final ContextHolder INSTANCE = new ContextHolder();
    public static volatile Context appContext;

    private ContextHolder() {
    }

    public static Context getAppContext() {
        return appContext;
    }
}
