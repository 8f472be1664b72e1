package sdkinstance;

import android.content.Context;

import app.config2.SdkInstance;
import app.preferences.PreferenceStore;
import app.tasks.DeferredTask;
import storage.StorageRegistry;
import taskmanager.Job;

/**
 * The push token of one instance: a token from the app's push service is registered on the
 * instance's task handler and kept in its preferences when it differs from the one kept before;
 * a new token registers the device again.
 */
public final class TokenRegistrar {
    public static final String PUSH_TOKEN = "registration_id";
    public final String tag = "FCM_FcmController";
    public final SdkInstance sdkInstance;

    public TokenRegistrar(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }

    public void processToken(Context context, String token) {
        sdkInstance.taskHandler.execute(new Job("PUSH_TOKEN_REGISTRATION", false,
                new DeferredTask(context.getApplicationContext(), this, token, "App", 12)));
    }

    /** Keeps the token; answers whether it changed. */
    public synchronized boolean registerToken(Context context, String token, String registeredBy) {
        PreferenceStore preferences = StorageRegistry.getOrCreateInstance(context, sdkInstance).config;
        if (token.equals(preferences.getString(PUSH_TOKEN, null))) return false;
        preferences.putString(PUSH_TOKEN, token);
        sdkInstance.logger.dispatch(3, null, null, new TokenRetryTask(this, 1));
        app.utils.SdkUtils.processPendingCallbacks(context, sdkInstance);
        return true;
    }
}
