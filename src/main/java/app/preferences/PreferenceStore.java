/*
 * Wraps one SharedPreferences with typed getters and setters. Each setter opens its own editor and
 * calls apply, which changes the in-memory value at once and writes to disk in the background.
 * readAll and putValue let settings be copied as a map of plain values and written back.
 */
package app.preferences;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Key-value settings of one SDK instance, kept in one SharedPreferences file.
 */
public abstract class PreferenceStore {
    public final SharedPreferences sharedPreferences;

    protected PreferenceStore(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Returns the default only when the key is absent. A key stored under another type throws
     * ClassCastException, as with SharedPreferences.
     */
    public String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // Each put is a separate apply, so two puts in a row are not a single atomic change.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return sharedPreferences.getStringSet(key, defaultValue);
    }

    public void putStringSet(String key, Set<String> value) {
        sharedPreferences.edit().putStringSet(key, value).apply();
    }

    public boolean contains(String key) {
        return sharedPreferences.contains(key);
    }

    public void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    /** Every setting with its value, as the typed getters return it. */
    public Map<String, Object> readAll() {
        // Returns a copy, so changing the returned map changes no stored setting.
        return new HashMap<>(sharedPreferences.getAll());
    }

    /** Writes a value of any type that readAll returns. */
    public void putValue(String key, Object value) {
        // Types are checked in this order. Any other value, such as a Float or null, is skipped
        // without error.
        if (value instanceof String) {
            putString(key, (String) value);
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Set) {
            putStringSet(key, (Set<String>) value);
        }
    }
}
