package app.events;

import android.content.Context;

import app.config2.SdkInstance;
import app.preferences.PreferenceStore;
import storage.StorageRegistry;

/**
 * Merged class; its static role hands out an instance's identifier-tracking preferences. As a
 * Runnable, kind 20 loads an HTML in-app's page (second) into a web view filling its container
 * (third).
 */
public final class TaskRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public TaskRunnable(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 19) {
            // Kind 19 reports a module's failed trigger campaigns (third) and why (first) to its listener.
            ((inapp.CampaignEvaluationListener) second).onCampaignsFailed((core.model.ExpiryReason) first, (java.util.Set) third);
            return;
        }
        if (kind == 28) {
            // Kind 28 evaluates one stored campaign of a trigger evaluator (first).
            ((core.trigger.CampaignHandler) first).evaluateCampaignById((String) second, (model.TriggerPoint) third);
            return;
        }
        if (kind != 20) {
            throw new UnsupportedOperationException("TaskRunnable kind " + kind);
        }
        android.view.ViewGroup container = (android.view.ViewGroup) third;
        android.webkit.WebView webView = new android.webkit.WebView(container.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL(null, (String) second, "text/html", "utf-8", null);
        container.addView(webView, new android.view.ViewGroup.LayoutParams(-1, -1));
    }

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
