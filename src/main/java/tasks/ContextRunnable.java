package tasks;

import android.content.Context;

import java.util.ArrayList;

import app.lifecycle.logs.CampaignMapper;
import app.logger.LogContext;
import app.logs.LogMessageProvider;
import app.sync.util.SyncDispatcher;
import listeners.SyncListener;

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
        new SyncDispatcher(29).onAppBackgrounded(context);
        LogContext.log(0, null, null, new LogMessageProvider(28), 7);
    }
}
