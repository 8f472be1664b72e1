/*
 * Both the repository and its nested store share one preference store, so an attribute saved
 * through the nested store reads back through getDeviceAttribute under the same key prefix.
 */
package storage;

import data.DeviceAttribute;
import entity.AttributeRecord;
import app.preferences.PreferenceStore;

/**
 * An instance's stored unique id and device attributes, in its preferences.
 */
public final class CoreRepository {
    public final PreferenceStore preferences;
    public final LocalStore localStore;

    public CoreRepository(PreferenceStore preferences) {
        this.preferences = preferences;
        this.localStore = new LocalStore(preferences);
    }

    public String getUniqueId() {
        // Null when no unique id has been saved.
        return preferences.getString("user_attribute_unique_id", null);
    }

    public void saveUniqueId(AttributeRecord record) {
        // Only the record's value string is kept under the key.
        preferences.putString("user_attribute_unique_id", record.value);
    }

    /**
     * Null when nothing is stored for the name; e.g. name "os" reads the key
     * "device_attribute_os".
     */
    public DeviceAttribute getDeviceAttribute(String name) {
        String value = preferences.getString("device_attribute_" + name, null);
        return value == null ? null : new DeviceAttribute(3, name, value);
    }

    public static final class LocalStore {
        public final PreferenceStore preferences;

        public LocalStore(PreferenceStore preferences) {
            this.preferences = preferences;
        }

        public void saveDeviceAttribute(DeviceAttribute attribute) {
            preferences.putString("device_attribute_" + attribute.name, attribute.value);
        }
    }
}
