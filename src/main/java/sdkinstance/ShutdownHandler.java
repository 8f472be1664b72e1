/*
 * Acts as a SyncListener whose clearState logs the shutdown and stops the shared executor held in
 * InAppUtils.executor. shutdownNow is called only if that executor exists and is not already shut
 * down. Any Throwable raised along the way is logged and not rethrown.
 */
package sdkinstance;

import android.content.Context;

import app.logger.LogContext;
import app.logger.LogDispatcher;

import core.tasks.InAppUtils;

import listeners.SyncListener;

import app.codec.CodewordEncoder;

import unnamed.LogMessages;

import java.util.concurrent.ExecutorService;

public final class ShutdownHandler implements SyncListener {
    public static final ShutdownHandler INSTANCE = new ShutdownHandler();
    public static final Object LOCK = new Object();

    @Override
    public final void clearState(Context context) {
        LogContext logContext = LogDispatcher.registry;
        CodewordEncoder.log(0, null, null, LogMessages.onShutdown, 7);
        try {
            CodewordEncoder.log(0, null, null, LogMessages.onExecutorShutdown, 7);
            ExecutorService executorService = InAppUtils.executor;
            // Returns quietly when there is no executor or it is already shut down. The field is
            // read a second time before use, and a null value on that read also returns.
            if (executorService == null || executorService.isShutdown() || (executorService = InAppUtils.executor) == null) {
                return;
            }
            // shutdownNow tries to interrupt running tasks and drops queued ones. After this, the
            // executor rejects new submissions.
            executorService.shutdownNow();
        } catch (Throwable th) {
            LogContext logContext2 = LogDispatcher.registry;
            CodewordEncoder.log(1, th, null, LogMessages.onShutdownError, 4);
        }
    }
}
