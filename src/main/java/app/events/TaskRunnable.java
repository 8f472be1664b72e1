package app.events;

import android.content.Context;

import app.config2.SdkInstance;
import app.preferences.PreferenceStore;
import storage.StorageRegistry;

/**
 * Merged class; its static role hands out an instance's identifier-tracking preferences.
 */
public final class TaskRunnable {

    /** The controller that logs an instance's user out. */
    public static CoreInstance getController(SdkInstance sdkInstance) {
        return new CoreInstance(sdkInstance);
    }

    public static TrackingRepository getRepository(Context context, SdkInstance sdkInstance) {
        return new TrackingRepository(StorageRegistry.createStorage(context, sdkInstance));
    }

    /**
     * Whether the device id, Android id and advertising id may be tracked, kept in the instance's
     * preferences.
     */
    public static final class TrackingRepository {
        public final PreferenceStore preferences;

        public TrackingRepository(PreferenceStore preferences) {
            this.preferences = preferences;
        }

        public void storeDeviceIdTrackingState(boolean isEnabled) {
            preferences.putBoolean("is_device_id_tracking_enabled", isEnabled);
        }

        public void storeAndroidIdTrackingState(boolean isEnabled) {
            preferences.putBoolean("is_android_id_tracking_enabled", isEnabled);
        }

        public void storeAdIdTrackingState(boolean isEnabled) {
            preferences.putBoolean("is_ad_id_tracking_enabled", isEnabled);
        }
    }
}
