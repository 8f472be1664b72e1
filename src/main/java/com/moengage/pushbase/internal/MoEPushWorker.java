/*
 * A service started for notification events. On ACTION_NOTIFICATION_CLEARED it tells the
 * instance's push listener, then queues a background task with the extras on the task handler;
 * other actions are only logged. Binding is refused. Each start ends by stopping the service, and
 * it is not recreated after being killed.
 */
package com.moengage.pushbase.internal;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import app.config2.SdkInstance;
import app.logger.LogDispatcher;
import app.notification2.PushBaseHandler2;
import app.notification2.PushWorkerAccessor;
import app.notification2.SdkInstanceRegistry;
import core.tasks.BackgroundTask;
import push.callbacks.LogMessageSupplier;

/** Started by a notification's delete intent: tells the listener and drops the campaign's cached data. */
public final class MoEPushWorker extends Service {
    public final String tag = "PushBase_9.1.1_MoEPushWorker";

    public static String a(MoEPushWorker worker) {
        return worker.tag + " onStartCommand() : ";
    }

    public static String b(MoEPushWorker worker) {
        return worker.tag + " onStartCommand() : Intent or extras missing.";
    }

    public static String c(MoEPushWorker worker) {
        return worker.tag + " onStartCommand() : ";
    }

    public static String d(MoEPushWorker worker, String action) {
        return worker.tag + " onStartCommand() : Action: " + action;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        // A null intent gives null extras, but the instance lookup still runs so its logger is
        // available in every branch.
        SdkInstance sdkInstance = PushBaseHandler2.instanceFor(extras);
        try {
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new PushWorkerAccessor(this, 0), 7);
            if (extras == null) {
                LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new PushWorkerAccessor(this, 1), 7);
            } else {
                LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new LogMessageSupplier(20, this, intent.getAction()), 7);
                if ("ACTION_NOTIFICATION_CLEARED".equals(intent.getAction())) {
                    // The listener runs first, on the service's thread; the campaign's cached data
                    // is handled afterwards by the queued task.
                    SdkInstanceRegistry.getRepository(sdkInstance).listener.onNotificationCleared(getApplicationContext(), extras);
                    sdkInstance.taskHandler.executeRunnable(new BackgroundTask(getApplicationContext(), sdkInstance, extras, false));
                }
            }
        } catch (Throwable t) {
            LogDispatcher.dispatch(sdkInstance.logger, 1, t, null, new PushWorkerAccessor(this, 2), 4);
        }
        // stopSelf(startId) stops the service only if no later start has arrived, so a newer
        // command keeps it running.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
