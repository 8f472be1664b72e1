/*
 * Holds the debugger screen's LiveData for state, log config, device info and flags.
 * DebuggerStateTask and DebuggerEnableTask fill it from the SDK task handler. Building it starts
 * at LOADING and at once schedules the load task.
 */
package debugger;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.config2.SdkInstance;

import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

import status.DebuggerState;

import storage.DebuggerStorage;

public final class DebuggerViewModel extends ViewModel {
    public final MutableLiveData deviceInfo;
    public final MutableLiveData flags;
    public final DebuggerStorage storage;
    public final MutableLiveData logConfig;
    public final SdkInstance sdkInstance;
    public final String tag;
    /**
     * Starts at LOADING and stays there until a task posts ENABLED or DISABLED.
     */
    public final MutableLiveData state;
    /**
     * This value is passed on as the log level when the load task needs to start a fresh enable
     * task.
     */
    public final int widgetId;

    public DebuggerViewModel(int i, SdkInstance sdkInstance, DebuggerStorage dataStore) {
        super();
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.widgetId = i;
        this.sdkInstance = sdkInstance;
        this.storage = dataStore;
        this.tag = "SDKDebugger_2.0.0_DebuggerViewModel";
        this.state = new MutableLiveData(DebuggerState.LOADING);
        this.logConfig = new MutableLiveData();
        this.deviceInfo = new MutableLiveData();
        this.flags = new MutableLiveData();
        // The task is scheduled only after every field is set. The task reads storage, sdkInstance
        // and the LiveData fields, and could meet nulls if scheduled earlier.
        DebuggerStateTask stateTask = new DebuggerStateTask(this, 1);
        sdkInstance.taskHandler.executeRunnable(stateTask);
    }

    /**
     * Gives the current millis, a hyphen, then a random UUID. This is the session id the enable
     * task saves with each config.
     */
    public static String generateId() {
        return System.currentTimeMillis() + "-" + UUID.randomUUID();
    }
}
