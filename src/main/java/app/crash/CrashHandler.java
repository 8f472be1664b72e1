/*
 * Handles an uncaught exception by turning it into a stack-trace string and passing that string to
 * each SDK instance. An instance saves the trace in its repository only when crash tracking is on
 * and the trace is new. Every failure is caught and logged, so the handler given at construction
 * is still called from finally.
 */
package app.crash;

import android.content.Context;
import android.util.Log;

import app.config2.SdkInstance;
import app.events.CoreSdkStatus;
import app.logger.LogContext;
import app.logger.LogDispatcher;

import crash.CrashRepository;

import model.CrashData;

/**
 * Stores an uncaught crash for every instance that tracks crashes, then hands it on to the handler
 * that was the default before. DortaTecHandler uploads what is stored.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final String tag = "Core_CrashHandler";
    public final Context context;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Context context, Thread.UncaughtExceptionHandler defaultHandler) {
        this.context = context;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        try {
            LogContext.log(0, null, null, new CrashLogMessage(this, 0), 7);
            String stackTrace = Log.getStackTraceString(throwable);
            // The trace string is built once and shared by every instance. A failure inside one
            // instance is caught in processException, so later instances are still tried.
            for (SdkInstance sdkInstance : CoreSdkStatus.getAllInstances().values()) {
                processException(sdkInstance, stackTrace);
            }
        } catch (Throwable error) {
            LogContext.log(1, error, null, new CrashLogMessage(this, 1), 4);
        } finally {
            // This runs even after a failure above; when no previous handler was given, nothing
            // else sees the exception.
            if (this.defaultHandler != null) {
                this.defaultHandler.uncaughtException(thread, throwable);
            }
        }
    }

    public final void processException(SdkInstance sdkInstance, String stackTrace) {
        try {
            if (!sdkInstance.config.crashTracking.enabled) {
                LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new CrashLogMessage(this, 4), 7);
                return;
            }
            saveCrashLogs(sdkInstance, stackTrace);
        } catch (Throwable error) {
            LogDispatcher.dispatch(sdkInstance.logger, 1, error, null, new CrashLogMessage(this, 5), 4);
        }
    }

    /**
     * A trace already stored or already sent is not stored again.
     */
    public final void saveCrashLogs(SdkInstance sdkInstance, String stackTrace) {
        try {
            CrashRepository repository = CoreSdkStatus.getRepository(this.context, sdkInstance).database;
            // Duplicates are found by the exact trace text, so a repeat of the same crash is
            // stored once, while any change in the trace stores a new row.
            if (repository.isCrashSynced(stackTrace) || repository.isCrashDataSaved(stackTrace)) {
                LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new CrashLogMessage(this, 7), 7);
                return;
            }
            // The crash is stored with the current time in milliseconds.
            repository.saveCrashData(new CrashData(-1L, stackTrace, System.currentTimeMillis(), "{}"));
        } catch (Throwable error) {
            LogDispatcher.dispatch(sdkInstance.logger, 1, error, null, new CrashLogMessage(this, 6), 4);
        }
    }
}
