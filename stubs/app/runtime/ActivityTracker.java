package app.runtime;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzdj;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for a part of the measurement (analytics) engine, which is not rebuilt: it holds what the measurement activity callbacks reach. */
public final class ActivityTracker {
    public final Object host;
    public final Object lock = new Object();
    public final Map screens = new ConcurrentHashMap();
    public zzdj currentActivity;
    public boolean resumed;
    public boolean paused;
    public ScreenRecord currentScreen;
    public ScreenRecord previousScreen;
    public ScreenRecord pendingScreen;
    public Bundle lastScreenView;
    public volatile long lastPauseTime;
    public long nextId = 1;

    public ActivityTracker(AppContext host) {
        this.host = host;
    }

    /** The record of this activity, made on first use. */
    public final ScreenRecord screenFor(zzdj activity) {
        ScreenRecord record = (ScreenRecord) screens.get(activity.zza);
        if (record == null) {
            record = new ScreenRecord(nextId++, null, activity.zzb);
            screens.put(activity.zza, record);
        }
        return record;
    }

    public final void setScreen(String screenClass, ScreenRecord screen, boolean manual) {
        previousScreen = currentScreen;
        currentScreen = screen;
    }

    public final void logScreenView(ScreenRecord screen, ScreenRecord previous, long time, boolean manual, Bundle params) {
        lastScreenView = params;
    }

    /** Restores the record that onActivitySaveInstanceState kept for this activity. */
    public final void onCreated(zzdj activity, Bundle savedState) {
        Bundle saved = savedState == null ? null : savedState.getBundle("com.google.app_measurement.screen_service");
        if (saved != null) {
            screens.put(activity.zza, new ScreenRecord(saved.getLong("id"), saved.getString("name"), saved.getString("referrer_name")));
        }
    }
}
