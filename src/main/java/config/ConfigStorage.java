package config;

import android.content.Context;
import android.content.SharedPreferences;

import events.EventPublisher;

/** Data collection settings of one app, kept in preferences named by its key. */
public final class ConfigStorage {
    public final SharedPreferences preferences;
    public final EventPublisher publisher;

    public ConfigStorage(Context context, String key, EventPublisher publisher) {
        this.preferences = context.getSharedPreferences("com.google.firebase.common.prefs:" + key, Context.MODE_PRIVATE);
        this.publisher = publisher;
    }
}
