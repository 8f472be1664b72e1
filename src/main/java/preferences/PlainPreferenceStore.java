/*
 * A PreferenceStore that adds nothing to its base: it only hands the given SharedPreferences up,
 * so values are kept as written.
 */
package preferences;

import android.content.SharedPreferences;

import app.preferences.PreferenceStore;

/**
 * Settings stored as they are.
 */
public final class PlainPreferenceStore extends PreferenceStore {
    public PlainPreferenceStore(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
    }
}
