/*
 * Marks the process as being in the foreground and queues the foreground task on the shared
 * executor. listeners is the synchronised set of background listeners that ActivityEvents also
 * exposes.
 */
package app.lifecycle.logs;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import app.logger.LogContext;
import app.logs.LogMessageProvider;
import executors.ExecutorProvider;
import sdk.SdkUtils;
import tasks.ContextRunnable;

/**
 * The process-wide foreground work; listeners are the background listeners that the background
 * work tells.
 */
public final class CampaignMapper {
    /**
     * Insertion-ordered and synchronised, so adds from any thread are kept in order. Iterating it
     * still needs the set's own lock.
     */
    public static final Set listeners = Collections.synchronizedSet(new LinkedHashSet());

    public static void updateCampaigns(Context context) {
        LogContext.log(0, null, null, new LogMessageProvider(24), 7);
        // Set before the task is queued, so the flag already holds when the task starts.
        SdkUtils.isForeground = true;
        ExecutorProvider.executor().execute(new ContextRunnable(context.getApplicationContext(), 5));
    }
}
