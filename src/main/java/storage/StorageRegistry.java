/*
 * Static registry that builds one storage bundle per SDK instance id and caches it, choosing an
 * encrypted or plain preference store from each instance's storage encryption setting.
 * getOrCreateInstance looks up the shared instances map and, on a miss, builds a CampaignStorage,
 * a preference store and a DbHelper and caches them together. A separate common preference file
 * and a lazily created CodewordEncoder serve code that is not tied to one instance.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.config2.InstanceInfo;
import app.config2.SdkInstance;

import app.instance.InstanceBundle;

import kotlin.jvm.internal.Intrinsics;

import app.database.DbHelper;

import app.codec.CodewordEncoder;

import java.util.LinkedHashMap;

import app.storage.CampaignStorage;

import preferences.EncryptedPreferenceStore;
import preferences.PlainPreferenceStore;
import app.preferences.PreferenceStore;

import prefs.EnvironmentConfigSerializer;

public abstract class StorageRegistry {
    /**
     * Stays null until initCommonStorageHelper() runs.
     */
    public static CodewordEncoder commonStorageHelper;

    /**
     * Maps instance id to InstanceBundle. getOrCreateInstance reads and writes it while holding
     * the StorageRegistry class lock.
     */
    public static final LinkedHashMap instances = new LinkedHashMap();

    public static final PlainPreferenceStore createCommonStorage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is Context.MODE_PRIVATE. The same file name is used for every SDK instance.
        SharedPreferences sharedPreferences = context.
                getSharedPreferences("pref_moe_common", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        return new PlainPreferenceStore(sharedPreferences);
    }

    public static final void initCommonStorageHelper() {
        // Creates the encoder only on the first call, and later calls keep the existing one.
        if (commonStorageHelper == null){
            commonStorageHelper = new CodewordEncoder(25, 0);
        }

        CodewordEncoder _commonStorageHelper = commonStorageHelper;
        // Throws the uninitialized-property exception only if the field is still null. That cannot
        // happen right after the assignment above.
        if (_commonStorageHelper != null) {
            return;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("commonStorageHelper");
            throw null;
        }
    }

    /**
     * Lookup and creation both happen under the class lock.
     */
    public static synchronized InstanceBundle getOrCreateInstance(Context context, SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        LinkedHashMap linkedHashMap = instances;
        // Bundles are keyed by instanceMeta.instanceId, so two SdkInstance objects with the same
        // id share one bundle.
        InstanceBundle instanceBundle = (InstanceBundle) linkedHashMap.get(sdkInstance.instanceMeta.instanceId);
        if (instanceBundle == null) {
            // checked again under the lock so each instance id gets a single bundle
            synchronized (StorageRegistry.class) {
                instanceBundle = (InstanceBundle) linkedHashMap.get(sdkInstance.instanceMeta.instanceId);
                if (instanceBundle == null) {
                    // The same CampaignStorage is passed both to the bundle and to its DbHelper,
                    // so both share one storage object.
                    CampaignStorage storageAndroidImpl = new CampaignStorage(context, sdkInstance);
                    instanceBundle = new InstanceBundle(
                            createStorage(context, sdkInstance), storageAndroidImpl,
                            new DbHelper(context, storageAndroidImpl, sdkInstance));
                }
                // Also runs when the second lookup found a bundle, storing the same value again
                // and leaving the map unchanged.
                linkedHashMap.put(sdkInstance.instanceMeta.instanceId, instanceBundle);
            }
        }
        return instanceBundle;
    }

    /**
     * Returns a new store on each call. getOrCreateInstance calls it only when it creates a
     * bundle.
     */
    public static PreferenceStore createStorage(Context context, SdkInstance sdkInstance) {
        PreferenceStore preferenceStore;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        if (sdkInstance.initConfig.storageSecurityConfig.storageEncryptionConfig.isEnabled) {
            InstanceInfo instanceInfo = sdkInstance.instanceMeta;
            String str;
            // The default instance uses the base key name. Any other instance appends an
            // underscore and its id, so id abc gets the base name followed by _abc.
            if (instanceInfo.isDefault) {
                str = "MoEngageSharedPrefKey";
            } else {
                str = "MoEngageSharedPrefKey_" + instanceInfo.instanceId;
            }
            // The encrypted store uses a file name derived from the instance info, separate from
            // the plain file name below, and receives the key name chosen above.
            SharedPreferences sharedPreferences = EnvironmentConfigSerializer.getSharedPreferences(context,
                    EnvironmentConfigSerializer.encryptedPreferencesName(instanceInfo));
            preferenceStore = new EncryptedPreferenceStore(sharedPreferences, str);
            return preferenceStore;
        } else {
            InstanceInfo instanceInfo = sdkInstance.instanceMeta;
            // With encryption disabled, the store wraps the plain per-instance preferences file
            // and takes no key name.
            SharedPreferences sharedPreferences = EnvironmentConfigSerializer.getSharedPreferences(context,
                    EnvironmentConfigSerializer.preferencesName(instanceInfo));
            preferenceStore = new PlainPreferenceStore(sharedPreferences);
            return preferenceStore;
        }
    }
}
