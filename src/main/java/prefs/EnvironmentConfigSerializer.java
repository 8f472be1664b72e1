package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.config2.InstanceInfo;
import app.config2.SdkInstance;
import app.preferences.PreferenceStore;

import preferences.EncryptedPreferenceStore;

import storage.StorageRegistry;

/**
 * File names of an instance's stores: the default instance keeps the bare names, others add their
 * instance id.
 */
public abstract class EnvironmentConfigSerializer {
    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String preferencesName(InstanceInfo instanceInfo) {
        return instanceName("sdk_prefs", instanceInfo);
    }

    public static String encryptedPreferencesName(InstanceInfo instanceInfo) {
        return instanceName("sdk_secure_prefs", instanceInfo);
    }

    public static String getDatabaseName(InstanceInfo instanceInfo) {
        return instanceName("sdk_db", instanceInfo);
    }

    public static String encryptedDatabaseName(InstanceInfo instanceInfo) {
        return instanceName("sdk_secure_db", instanceInfo);
    }

    /** The text as stored: encrypted with the instance's key when its storage is encrypted. */
    public static String encrypt(Context context, SdkInstance sdkInstance, String text) {
        PreferenceStore store = StorageRegistry.getOrCreateInstance(context, sdkInstance).config;
        return store instanceof EncryptedPreferenceStore ? ((EncryptedPreferenceStore) store).encrypt(text) : text;
    }

    public static String decrypt(Context context, SdkInstance sdkInstance, String text) {
        PreferenceStore store = StorageRegistry.getOrCreateInstance(context, sdkInstance).config;
        return store instanceof EncryptedPreferenceStore ? ((EncryptedPreferenceStore) store).decrypt(text) : text;
    }

    /** Drops the encrypted database, once storage encryption is turned off. */
    public static void prepareDatabase(Context context, SdkInstance sdkInstance) {
        context.deleteDatabase(encryptedDatabaseName(sdkInstance.instanceMeta));
    }

    /** Clears the encrypted settings, once storage encryption is turned off. */
    public static void preparePreferences(Context context, SdkInstance sdkInstance) {
        getSharedPreferences(context, encryptedPreferencesName(sdkInstance.instanceMeta)).edit().clear().commit();
    }

    private static String instanceName(String base, InstanceInfo instanceInfo) {
        return instanceInfo.isDefault ? base : base + "_" + instanceInfo.instanceId;
    }
}
