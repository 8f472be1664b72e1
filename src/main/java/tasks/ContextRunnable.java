package tasks;

import android.content.Context;

import java.util.ArrayList;

import app.config2.SdkInstance;
import app.datamap.EventAttributes;
import app.diagnostics.AppState;
import app.events.CoreSdkStatus;
import app.lifecycle.logs.CampaignMapper;
import app.logger.LogContext;
import app.logs.BackgroundSyncTask;
import app.logs.LogMessageProvider;
import app.sync.util.SyncDispatcher;
import com.moe.pushlibrary.activities.DeferredLogMessagePair;
import inapp.PushToInAppHandler;
import core.notify.DispatchData;
import listeners.SyncListener;
import taskmanager.Job;
import user.UserManager;

/**
 * The app's process-wide lifecycle work on the shared executor: kind 4 runs when the app goes to
 * the background, tells each background listener, one failing listener not stopping the rest, and
 * schedules the data sync;
 * any other kind runs when it comes to the foreground.
 */
public final class ContextRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public ContextRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 4) {
            LogContext.log(0, null, null, new LogMessageProvider(29), 7);
            // Each instance's app open: its foreground observers, its session, its device registration, then the in-app
            // module's app-open work (meta sync, app-open campaigns) and the geofences' refresh, in
            // order on the instance's task handler.
            for (SdkInstance sdkInstance : CoreSdkStatus.getAllInstances().values()) {
                // The authorization handler hears of the next background, which stops its retries.
                CoreSdkStatus.getAuthHandler(context, sdkInstance).onAppOpen();
                sdkInstance.taskHandler.execute(new Job("APP_FOREGROUND_TASK", false, () -> UserManager.getDataHandler(sdkInstance)
                        .notifyObservers(new DispatchData(AppState.ON_FOREGROUND, new EventAttributes()))));
                sdkInstance.taskHandler.execute(new Job("APP_OPEN_SESSION_TASK", false, () -> new DeferredLogMessagePair(10, context, new PushToInAppHandler(sdkInstance, 0)).invoke()));
                sdkInstance.taskHandler.execute(new Job("DEVICE_ADD", false, () -> CoreSdkStatus.forInstance(sdkInstance).getDeviceAddHandler().addDeviceIfNeeded(context)));
                sdkInstance.taskHandler.execute(new Job("INAPP_APP_OPEN_TASK", true, new BackgroundSyncTask(context, sdkInstance, 5)));
                geofence.InAppManager.onForeground(context, sdkInstance);
            }
            reports.ReportsManager.onAppOpen(context);
            return;
        }
        LogContext.log(0, null, null, new LogMessageProvider(27), 7);
        for (Object listener : new ArrayList(CampaignMapper.listeners)) {
            try {
                ((SyncListener) listener).clearState(context);
            } catch (Throwable e) {
                LogContext.log(1, e, null, new LogMessageProvider(27), 4);
            }
        }
        reports.ReportsManager.onAppClose(context);
        new SyncDispatcher(29).onAppBackgrounded(context);
        LogContext.log(0, null, null, new LogMessageProvider(28), 7);
    }
}
