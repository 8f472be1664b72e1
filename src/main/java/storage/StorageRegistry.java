package storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.config2.InstanceInfo;
import app.config2.SdkInstance;

import app.instance.InstanceBundle;

import app.util.Utils;

import database.DbHelper;

import encoding.CodewordEncoder;

import java.util.LinkedHashMap;

import localstorage.StorageAndroidImpl;

import preferences.EncryptedPreferenceStore;
import preferences.PlainPreferenceStore;
import preferences.PreferenceStore;

import prefs.EnvironmentConfigSerializer;

/**
 * Keeps one storage bundle per instance id, plus a shared helper used across instances.
 */
public abstract class StorageRegistry {
    public static CodewordEncoder commonStorageHelper;

    /**
     * Keyed by instance id. Insertion order records the order in which instances were first
     * requested.
     */
    public static final LinkedHashMap instances = new LinkedHashMap();

    /**
     * Mode 0 is Context.MODE_PRIVATE. Every instance reads this one shared file.
     */
    public static final PlainPreferenceStore createCommonStorage(Context context) {
        Utils.checkParameterNotNull(context, "context");
        SharedPreferences sharedPreferences = context.
                getSharedPreferences("pref_moe_common", 0);
        Utils.checkNotNullExpression(sharedPreferences, "getSharedPreferences(...)");
        return new PlainPreferenceStore(sharedPreferences);
    }

    /**
     * Creates the helper on the first call only. Later calls keep the existing object.
     */
    public static final void initCommonStorageHelper() {
        if (commonStorageHelper == null){
            commonStorageHelper = new CodewordEncoder(25);
        }

        CodewordEncoder _commonStorageHelper = commonStorageHelper;
        if (_commonStorageHelper != null) {
            return;
        } else {
            Utils.throwLateinitError("commonStorageHelper");
            throw null;
        }
    }

    /**
     * The read without the lock is the fast path. Creation happens under the class lock.
     */
    public static InstanceBundle getOrCreateInstance(Context context, SdkInstance sdkInstance) {
        Utils.checkParameterNotNull(context, "context");
        Utils.checkParameterNotNull(sdkInstance, "sdkInstance");
        LinkedHashMap linkedHashMap = instances;
        InstanceBundle instanceBundle = (InstanceBundle) linkedHashMap.get(sdkInstance.instanceMeta.instanceId);
        if (instanceBundle == null) {
            // checked again under the lock so each instance id gets a single bundle
            synchronized (StorageRegistry.class) {
                instanceBundle = (InstanceBundle) linkedHashMap.get(sdkInstance.instanceMeta.instanceId);
                if (instanceBundle == null) {
                    StorageAndroidImpl storageAndroidImpl = new StorageAndroidImpl(context, sdkInstance);
                    instanceBundle = new InstanceBundle(
                            createStorage(context, sdkInstance), storageAndroidImpl,
                            new DbHelper(context, storageAndroidImpl, sdkInstance));
                }
                // Stores the bundle whether it was found or newly built. Storing a found bundle
                // just rewrites the same entry.
                linkedHashMap.put(sdkInstance.instanceMeta.instanceId, instanceBundle);
            }
        }
        return instanceBundle;
    }

    /**
     * With encryption enabled, the key name includes the instance id for non-default instances, so
     * instances get separate keys. For example, id "abc" gives "MoEngageSharedPrefKey_abc".
     */
    public static PreferenceStore createStorage(Context context, SdkInstance sdkInstance) {
        PreferenceStore preferenceStore;
        Utils.checkParameterNotNull(context, "context");
        Utils.checkParameterNotNull(sdkInstance, "sdkInstance");
        if (sdkInstance.initConfig.securityConfig.encryptionConfig.isEnabled) {
            InstanceInfo instanceInfo = sdkInstance.instanceMeta;
            String str;
            if (instanceInfo.isDefault) {
                str = "MoEngageSharedPrefKey";
            } else {
                str = "MoEngageSharedPrefKey_" + instanceInfo.instanceId;
            }
            SharedPreferences sharedPreferences = EnvironmentConfigSerializer.getSharedPreferences(context,
                    EnvironmentConfigSerializer.encryptedPreferencesName(instanceInfo));
            preferenceStore = new EncryptedPreferenceStore(sharedPreferences, str);
            return preferenceStore;
        } else {
            InstanceInfo instanceInfo = sdkInstance.instanceMeta;
            SharedPreferences sharedPreferences = EnvironmentConfigSerializer.getSharedPreferences(context,
                    EnvironmentConfigSerializer.preferencesName(instanceInfo));
            preferenceStore = new PlainPreferenceStore(sharedPreferences);
            return preferenceStore;
        }
    }
}
