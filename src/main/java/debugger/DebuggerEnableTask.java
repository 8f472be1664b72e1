/*
 * Runs one step of turning on debugger logging, on behalf of a DebuggerViewModel, and reports the
 * result through the view model's LiveData. DebuggerStateTask schedules this task with mode 1 when
 * the stored config is off or expired. The constructor's second argument becomes widgetId and its
 * third becomes mode. Each enabled config expires two hours after it is made. Any failure is
 * caught and logged, never rethrown.
 */
package debugger;

import androidx.lifecycle.MutableLiveData;

import app.config2.SdkInstance;

import app.logger.LogDispatcher;

import app.messaging.DebuggerLogConfig;

import kotlin.jvm.internal.Intrinsics;

import sdk.SdkUtils;
import sdk.config.InAppConfigMeta;

import settings.LogSettings;

import status.DebuggerState;

import storage.DebuggerStorage;

/**
 * Mode 0 re-saves a config only when the LiveData holds one after the update. Any other mode
 * enables logging outright, calls onLoggingEnabled(), applies the level to the running instance
 * and marks the state ENABLED.
 */
public final class DebuggerEnableTask implements Runnable {
    public final int mode;
    public final DebuggerViewModel viewModel;
    /**
     * This value is passed as the first argument of DebuggerLogConfig and LogSettings.
     * DebuggerStateTask reads that DebuggerLogConfig argument back as logLevel.
     */
    public final int widgetId;

    public DebuggerEnableTask(DebuggerViewModel debuggerViewModel, int i, int i2) {
        this.mode = i2;
        this.viewModel = debuggerViewModel;
        this.widgetId = i;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Throwable th;
        long currentTimeMillis;
        DebuggerViewModel debuggerViewModel = this.viewModel;
        int i2 = this.widgetId;
        switch(i) {
            case 0:
                // The null check sits outside the try, so a null view model throws a
                // NullPointerException out of run() instead of being logged.
                Intrinsics.checkNotNullParameter(debuggerViewModel, "this$0");
                DebuggerStorage dataStore = debuggerViewModel.storage;
                SdkInstance sdkInstance = debuggerViewModel.sdkInstance;
                try {
                    LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new DebuggerLogMessage(debuggerViewModel, 5), 7);
                    // 7,200,000 ms is two hours. A task run at time T makes a config that expires
                    // at T + 7,200,000.
                    currentTimeMillis = System.currentTimeMillis() + 7200000;
                } catch (Throwable t) {
                    th = t;
                    LogDispatcher.dispatch(sdkInstance.logger, 1, th, null, new DebuggerLogMessage(debuggerViewModel, 6), 4);
                    // If even the start log or the clock read fails, nothing is posted or stored.
                    return;
                }
                try {
                    MutableLiveData configData = debuggerViewModel.logConfig;
                    // postValue hands the value to the main thread. Read from a background thread,
                    // getValue just after may still return the earlier value, not this one.
                    configData.postValue(new DebuggerLogConfig(i2, true, currentTimeMillis));
                    Object obj = configData.getValue();
                    // Storage is written only when the LiveData already holds a config.
                    if (((DebuggerLogConfig) obj) != null) {
                        DebuggerLogConfig debuggerLogConfig = new DebuggerLogConfig(i2, true, currentTimeMillis);
                        dataStore.localStore.saveLogConfig(debuggerLogConfig);
                        // Each saved config gets a fresh session id from
                        // DebuggerViewModel.generateId().
                        dataStore.saveSessionId(DebuggerViewModel.generateId());
                    }
                } catch (Throwable t) {
                    th = t;
                    LogDispatcher.dispatch(sdkInstance.logger, 1, th, null, new DebuggerLogMessage(debuggerViewModel, 6), 4);
                }
                return;

            default:
                Intrinsics.checkNotNullParameter(debuggerViewModel, "this$0");
                SdkInstance sdkInstance2 = debuggerViewModel.sdkInstance;
                DebuggerStorage dataStore2 = debuggerViewModel.storage;
                try {
                    LogDispatcher.dispatch(sdkInstance2.logger, 0, null, null, new EnableLogMessage(debuggerViewModel, i2), 7);
                    // As in mode 0, the expiry is two hours after the task runs.
                    currentTimeMillis = System.currentTimeMillis() + 7200000;
                    DebuggerLogConfig debuggerLogConfig2 = new DebuggerLogConfig(i2, true, currentTimeMillis);
                    dataStore2.saveSessionId(DebuggerViewModel.generateId());
                    dataStore2.localStore.saveLogConfig(debuggerLogConfig2);
                    // This branch stores the session id before the config. After both, it calls
                    // onLoggingEnabled.
                    dataStore2.onLoggingEnabled();
                    // Starting takes effect at once, as a stored unexpired config does at start.
                    sdkInstance2.config = InAppConfigMeta.copyWithLogSettings(sdkInstance2.config, new LogSettings(i2, true));
                    // This flag is process-wide. The disable branch of DebuggerStateTask sets it
                    // back to false.
                    SdkUtils.debugMode = true;
                    debuggerViewModel.logConfig.postValue(debuggerLogConfig2);
                    // The config is posted before the state, so observers of the state can find
                    // the new config queued ahead of it.
                    debuggerViewModel.state.postValue(DebuggerState.ENABLED);
                } catch (Throwable t) {
                    // This catch uses message id 2, not mode 0's id 6, so the log tells the two
                    // failures apart.
                    LogDispatcher.dispatch(sdkInstance2.logger, 1, t, null, new DebuggerLogMessage(debuggerViewModel, 2), 4);
                }

        }
    }
}
