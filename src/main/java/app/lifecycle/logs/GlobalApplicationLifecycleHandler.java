/*
 * Observes the process-wide lifecycle through the androidx DefaultLifecycleObserver callbacks.
 * onCreate, onPause, onResume and onDestroy only log, each with a DelayedCampaign of its own kind
 * built around this handler. onStart refreshes campaigns for the stored context. onStop logs,
 * clears the foreground flag and hands further work to the shared executor. Both onStart and
 * onStop catch every Throwable and log it, so no failure escapes into lifecycle dispatch.
 */
package app.lifecycle.logs;

import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import executors.ExecutorProvider;

import app.logger.LogDispatcher;

import app.logger.LogContext;

import app.logs.LogMessageProvider;

import sdk.SdkUtils;

import tasks.ContextRunnable;

import java.util.Set;

public final class GlobalApplicationLifecycleHandler implements DefaultLifecycleObserver {
    /**
     * Used by onStart for the campaign update and captured by the background task that onStop
     * submits.
     */
    public final Context context;
    public final String tag;

    public GlobalApplicationLifecycleHandler(Context context) {
        this.context = context;
        tag = "Core_GlobalApplicationLifecycleHandler";
    }

    @Override
    public final void onCreate(LifecycleOwner lifecycleOwner) {
        LogContext companion = LogDispatcher.registry;
        LogContext.log(5, null, null, new DelayedCampaign(this, 3), 6);
    }

    @Override
    public final void onPause(LifecycleOwner lifecycleOwner) {
        LogContext companion = LogDispatcher.registry;
        LogContext.log(5, null, null, new DelayedCampaign(this, 2), 6);
    }

    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
        LogContext companion = LogDispatcher.registry;
        LogContext.log(5, null, null, new DelayedCampaign(this, 5), 6);
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        LogContext companion = LogDispatcher.registry;
        LogContext.log(5, null, null, new DelayedCampaign(this, 0), 6);
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {
        try {
            Set listeners = CampaignMapper.listeners;
            // Any exception or error thrown here is caught below and logged together with the
            // throwable, and onStart then returns normally.
            CampaignMapper.updateCampaigns(this.context);
        } catch (Throwable e) {
            LogContext companion = LogDispatcher.registry;
            LogContext.log(1, e, null, new DelayedCampaign(this, 1), 4);
        }
    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
        try {
            Set listeners = CampaignMapper.listeners;
            Context appContext = this.context;
            LogContext companion = LogDispatcher.registry;
            LogContext.log(0, null, null, new LogMessageProvider(26), 7);
            // The app is no longer in the foreground; the remaining work runs on the executor.
            SdkUtils.isForeground = false;
            ExecutorProvider.executor().execute(new ContextRunnable(appContext, 4));
        } catch (Throwable e) {
            LogContext companion = LogDispatcher.registry;
            LogContext.log(1, e, null, new DelayedCampaign(this, 4), 4);
        }
    }
}
