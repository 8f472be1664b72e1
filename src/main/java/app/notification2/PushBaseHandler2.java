/*
 * Entry point of the push module, bound to one SDK instance or, when built with null, to the
 * default one. initialise creates a fallback notification channel on Android 8 and later.
 * setOptInAttemptCount logs the count and passes it to the instance's controller. clearData clears
 * through the controller of whichever instance it is given.
 */
package app.notification2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import app.config2.SdkInstance;
import app.events.CoreSdkStatus;
import app.logger.LogDispatcher;
import app.logs.BatchActionMessage;
import com.moengage.core.internal.push.base.PushBaseHandler;

/** The push module's entry: channel set-up, opt-in count, silent pushes and data clearing. */
public final class PushBaseHandler2 implements PushBaseHandler {
    private static PushBaseHandler2 instance;
    public final String tag = "PushBase_9.1.1_PushHelper";
    public final SdkInstance sdkInstance;

    public PushBaseHandler2(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }

    /**
     * Built lazily with a null SdkInstance, so its calls resolve to CoreSdkStatus.defaultInstance
     * each time they run. synchronized keeps two threads from creating two objects.
     */
    public static synchronized PushBaseHandler2 getInstance() {
        if (instance == null) {
            instance = new PushBaseHandler2(null);
        }
        return instance;
    }

    /** The instance a payload belongs to: the one of its app id, else the default one. */
    public static SdkInstance instanceFor(Bundle payload) {
        // A null payload, or one without moe_app_id, looks up the empty id. When that finds
        // nothing, the default instance is used.
        SdkInstance found = payload == null ? null : CoreSdkStatus.getInstance(payload.getString("moe_app_id", ""));
        return found != null ? found : CoreSdkStatus.defaultInstance;
    }

    private SdkInstance instanceOrDefault() {
        return sdkInstance != null ? sdkInstance : CoreSdkStatus.defaultInstance;
    }

    /** Creates the fallback channel that notifications without a known channel are posted on. */
    public void initialise(Context context) {
        // Notification channels exist from API 26; below that there is nothing to create.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The check leaves an existing channel as it is.
        if (manager.getNotificationChannel("moe_default_channel") == null) {
            manager.createNotificationChannel(new NotificationChannel("moe_default_channel", "General", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    @Override
    public void initialise(Context context, SdkInstance sdkInstance) {
        // The instance argument is ignored; every instance gets the same channel.
        initialise(context);
    }

    public void onAppForeground(Context context, boolean calledFromApp) {
        initialise(context);
    }

    /** A silent push carries nothing to show; it is dropped. */
    public void handleSilentPush(Context context, boolean calledFromApp) {
    }

    public void setOptInAttemptCount(Context context, int count) {
        SdkInstance target = instanceOrDefault();
        LogDispatcher.dispatch(target.logger, 0, null, null, new BatchActionMessage(this, count, 6), 7);
        SdkInstanceRegistry.getController(context, target).updatePushPermissionRequestCount(count);
    }

    @Override
    public void clearData(Context context, SdkInstance sdkInstance) {
        // Unlike setOptInAttemptCount, this uses the given instance, not this object's.
        SdkInstanceRegistry.getController(context, sdkInstance).clearData();
    }
}
