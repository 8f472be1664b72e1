/*
 * Drives the debugger's load and disable flows for a DebuggerViewModel, on the SDK task handler.
 * Mode 0 turns logging off. It clears the stored config and session id, resets the instance's log
 * config, clears the debug flag, and posts a disabled config and the DISABLED state. Any other
 * mode loads saved state. An unexpired, enabled config is republished as is; otherwise a
 * DebuggerEnableTask in mode 1 is scheduled. Device info and flags are posted afterwards. The view
 * model's constructor starts mode 1. Failures are logged, not rethrown.
 */
package debugger;

import app.config.LogConfig;
import app.config2.SdkInstance;

import app.logger.LogDispatcher;

import app.logger.LogUtils;

import app.messaging.DebuggerLogConfig;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.json.Json;

import sdk.SdkUtils;

import status.DebuggerState;

import storage.DebuggerStorage;

public final class DebuggerStateTask implements Runnable {
    public final int mode;
    public final DebuggerViewModel viewModel;

    public DebuggerStateTask(DebuggerViewModel debuggerViewModel, int i) {
        this.mode = i;
        this.viewModel = debuggerViewModel;
    }

    @Override
    public final void run() {
        int i = this.mode;
        DebuggerViewModel debuggerViewModel = this.viewModel;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(debuggerViewModel, "this$0");
                DebuggerStorage dataStore = debuggerViewModel.storage;
                SdkInstance sdkInstance = debuggerViewModel.sdkInstance;
                try {
                    LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new DebuggerLogMessage(debuggerViewModel, 0), 7);
                    DebuggerLogConfig.Companion.getClass();
                    DebuggerLogConfig debuggerLogConfig = new DebuggerLogConfig(3, false, -1L);
                    dataStore.clearLogConfig();
                    dataStore.clearSessionId();
                    // Stopping takes effect at once: the instance's logcat output goes back to this config.
                    sdkInstance.initConfig.logConfig = new LogConfig(debuggerLogConfig.logLevel, false);
                    SdkUtils.debugMode = false;
                    debuggerViewModel.logConfig.postValue(debuggerLogConfig);
                    // The config is posted before the DISABLED state, so observers reacting to the
                    // state can find the new config queued ahead of it.
                    debuggerViewModel.state.postValue(DebuggerState.DISABLED);
                } catch (Throwable th) {
                    LogDispatcher.dispatch(sdkInstance.logger, 1, th, null, new DebuggerLogMessage(debuggerViewModel, 1), 4);
                }
                return;

            default:
                Intrinsics.checkNotNullParameter(debuggerViewModel, "this$0");
                SdkInstance sdkInstance2 = debuggerViewModel.sdkInstance;
                DebuggerStorage dataStore2 = debuggerViewModel.storage;
                try {
                    LogDispatcher.dispatch(sdkInstance2.logger, 0, null, null, new DebuggerLogMessage(debuggerViewModel, 3), 7);
                    // If storage returns null here, the check below throws. The catch then logs
                    // message 4, and device info and flags are not posted.
                    DebuggerLogConfig currentConfig = dataStore2.getLogConfig();
                    long currentTimeMillis = System.currentTimeMillis();
                    Json logHandler = LogUtils.json;
                    Intrinsics.checkNotNullParameter(currentConfig, "debuggerLogConfig");
                    // A stored config that is off, or whose expiry is at or before now, starts a
                    // fresh enable task. That task publishes its own config when it runs; the
                    // stale one is not published, so it can't overwrite the fresh one.
                    if (!currentConfig.isLoggingEnabled || currentConfig.expiryTime <= currentTimeMillis) {
                        int i2 = debuggerViewModel.widgetId;
                        // The view model's widgetId becomes the enable task's level. Mode 1 picks
                        // the task's full enable branch.
                        sdkInstance2.taskHandler.executeRunnable(new DebuggerEnableTask(debuggerViewModel, i2, 1));
                    } else {
                        debuggerViewModel.state.postValue(DebuggerState.ENABLED);
                        debuggerViewModel.logConfig.postValue(currentConfig);
                    }
                    // Device info and flags are posted whichever branch ran above, as long as
                    // nothing threw.
                    debuggerViewModel.deviceInfo.postValue(dataStore2.getDeviceInfo());
                    debuggerViewModel.flags.postValue(dataStore2.getFlags());
                } catch (Throwable th) {
                    LogDispatcher.dispatch(sdkInstance2.logger, 1, th, null, new DebuggerLogMessage(debuggerViewModel, 4), 4);
                }
        }
    }
}
