/*
 * Drives registration of this device for one SdkInstance. addDevice checks the SDK gates, then
 * either queues a deferred retry job or, under a lock on DeviceAddHandler.class, clears the stored
 * registered flag and executes a DeviceAddTask that sends the request. The task reports back
 * through handleAddResponse, which clears isAddInProgress, stores the outcome and may start
 * another add from the retry flags. tryAddDevice, retryAddDevice and addDeviceIfNeeded skip, defer
 * or call addDevice depending on isAddInProgress or the stored flag. The lock is the class object,
 * so every handler instance shares it.
 */
package device.registration;

import android.content.Context;

import app.config2.SdkInstance;

import app.config2.TokenState;

import app.events.CoreSdkStatus;
import app.storage.CrashRepository;

import app.logger.LogDispatcher;

import kotlin.jvm.internal.Intrinsics;

import cards3.LogMessageSupplier;

import com.moe.pushlibrary.activities.DeferredLogMessagePair;

import java.util.LinkedHashMap;

import maps.MultiTypeHolder;

import sdk.SdkUtils;

import taskmanager.Job;

public final class DeviceAddHandler {
    public final String logTag = "Core_DeviceAddHandler";
    /**
     * True from a successful execute of the add job until handleAddResponse resets it;
     * tryAddDevice reads it without the lock, and addDevice re-checks it under the lock.
     */
    public boolean isAddInProgress;
    /**
     * Set by retryAddDevice while an add is running; handleAddResponse clears it and calls
     * retryAddDevice once after a registered response.
     */
    public boolean isAddRetryPending;
    /**
     * This flag and the next are read in handleAddResponse when push is enabled; each triggers one
     * more addDevice when the token state shows its token unsent (hasSentFcmToken here,
     * hasSentSecondaryToken for the next).
     */
    public boolean isAddRetryOnError;
    public boolean isAddRetryOnSuccess;
    public final SdkInstance sdkInstance;

    public DeviceAddHandler(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.sdkInstance = sdkInstance;
    }

    public final void addDevice(Context context) {
        try {
            LogDispatcher.dispatch(this.sdkInstance.logger, 0, null, null, new DeviceAddMessageSupplier(this, 6), 7);
            if (SdkUtils.canPerformOperation(context, this.sdkInstance)) {
                Intrinsics.checkNotNullParameter(this.sdkInstance, "sdkInstance");
                boolean isAllowed = true;
                if (!SdkUtils.isSdkEnabled(this.sdkInstance) || !SdkUtils.isTrackingAllowed(context, this.sdkInstance)) {
                    LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new LogMessageSupplier(11), 7);
                    isAllowed = false;
                }
                if (isAllowed) {
                    // Reads the shared instance cache; the value itself is not used.
                    LinkedHashMap instanceCache = CoreSdkStatus.caches;
                    // Before initialization a DEVICE_ADD_RETRY job with task type 0 is queued
                    // instead; it later calls addDeviceIfNeeded, and this path neither takes the
                    // lock nor sets isAddInProgress.
                    if (!core.SdkStatus.get(this.sdkInstance).mgr.isInitialized) {
                        LogDispatcher.dispatch(this.sdkInstance.logger, 3, null, null, new DeviceAddMessageSupplier(this, 8), 6);
                        this.sdkInstance.taskHandler.submit(new Job("DEVICE_ADD_RETRY", true, new DeviceAddTask(this, context, 0)));
                        return;
                    }
                    synchronized (DeviceAddHandler.class) {
                        if (this.isAddInProgress) {
                            LogDispatcher.dispatch(this.sdkInstance.logger, 0, null, null, new DeviceAddMessageSupplier(this, 9), 7);
                            return;
                        }
                        LogDispatcher.dispatch(this.sdkInstance.logger, 0, null, null, new DeviceAddMessageSupplier(this, 10), 7);
                        // The stored flag is cleared before the request is queued;
                        // handleAddResponse writes the real outcome, so addDeviceIfNeeded called
                        // in between treats the device as unregistered.
                        new CrashRepository(context, this.sdkInstance).setDeviceRegistered(false);
                        // Takes the result of execute, so a rejected job leaves the flag false and
                        // the next call may submit again.
                        this.isAddInProgress = this.sdkInstance.taskHandler.execute(new Job("DEVICE_ADD", false, new DeviceAddTask(this, context, 1)));
                        return;
                    }
                }
            }
            // Reached only when canPerformOperation fails, the SDK is disabled or tracking is
            // disallowed; each other path returns earlier.
            LogDispatcher.dispatch(this.sdkInstance.logger, 3, null, null, new DeviceAddMessageSupplier(this, 7), 6);
        } catch (Throwable e) {
            LogDispatcher.dispatch(this.sdkInstance.logger, 1, e, null, new DeviceAddMessageSupplier(this, 11), 4);
        }
    }

    public final void handleAddResponse(Context context, MultiTypeHolder multiTypeHolder) {
        // Java monitors are reentrant, so the nested addDevice and retryAddDevice calls below take
        // this same lock again without blocking.
        synchronized (DeviceAddHandler.class) {
            try {
                LogDispatcher.dispatch(this.sdkInstance.logger, 0, null, null, new DeferredLogMessagePair(17, this, multiTypeHolder), 7);
                this.isAddInProgress = false;
                // Reads the shared instance cache; the value itself is not used.
                LinkedHashMap instanceCache = CoreSdkStatus.caches;
                new CrashRepository(context, this.sdkInstance).setDeviceRegistered(multiTypeHolder.flag);
                // A false flag returns here, leaving isAddRetryPending set for a later response.
                if (!multiTypeHolder.flag) {
                    return;
                }
                SdkInstance sdkInstance = this.sdkInstance;
                if (sdkInstance.initConfig.pushConfig.isEnabled) {
                    LogDispatcher.dispatch(this.sdkInstance.logger, 0, null, null, new DeviceAddMessageSupplier(this, 21), 7);
                    // A null token state also returns before the pending-retry check; a payload of
                    // another type throws ClassCastException, which the catch below logs.
                    TokenState tokenState = (TokenState) multiTypeHolder.payload;
                    if (tokenState == null) {
                        return;
                    }
                    if (this.isAddRetryOnSuccess && !tokenState.hasSentSecondaryToken) {
                        this.isAddRetryOnSuccess = false;
                        addDevice(context);
                    }
                    // If both retry branches fire, the first addDevice sets isAddInProgress and
                    // the second stops at the in-progress check.
                    if (this.isAddRetryOnError && !tokenState.hasSentFcmToken) {
                        this.isAddRetryOnError = false;
                        addDevice(context);
                    }
                }
                if (this.isAddRetryPending) {
                    this.isAddRetryPending = false;
                    retryAddDevice(context);
                }
            } catch (Throwable e) {
                LogDispatcher.dispatch(this.sdkInstance.logger, 1, e, null, new DeviceAddMessageSupplier(this, 22), 4);
            }
        }
    }

    public final void tryAddDevice(Context context) {
        SdkInstance sdkInstance = this.sdkInstance;
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            if (this.isAddInProgress) {
                LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new DeviceAddMessageSupplier(this, 12), 7);
            } else {
                addDevice(context);
            }
        } catch (Throwable e) {
            LogDispatcher.dispatch(sdkInstance.logger, 1, e, null, new DeviceAddMessageSupplier(this, 13), 4);
        }
    }

    /**
     * Both outcomes are decided under the class lock, so the pending flag set here is seen by the
     * next handleAddResponse.
     */
    public final void retryAddDevice(Context context) {
        SdkInstance sdkInstance = this.sdkInstance;
        try {
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new DeviceAddMessageSupplier(this, 2), 7);
            synchronized (DeviceAddHandler.class) {
                if (this.isAddInProgress) {
                    LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new DeviceAddMessageSupplier(this, 3), 7);
                    this.isAddRetryPending = true;
                } else {
                    LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new DeviceAddMessageSupplier(this, 4), 7);
                    addDevice(context);
                }
            }
        } catch (Throwable e) {
            LogDispatcher.dispatch(sdkInstance.logger, 1, e, null, new DeviceAddMessageSupplier(this, 5), 4);
        }
    }

    /**
     * Example: a second call while an add runs sees the flag cleared by addDevice and calls it
     * again, where the locked isAddInProgress check stops it.
     */
    public final void addDeviceIfNeeded(Context context) {
        SdkInstance sdkInstance = this.sdkInstance;
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            if (!new CrashRepository(context, sdkInstance).isDeviceRegistered()) {
                LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new DeviceAddMessageSupplier(this, 16), 7);
                addDevice(context);
            }
        } catch (Throwable e) {
            LogDispatcher.dispatch(sdkInstance.logger, 1, e, null, new DeviceAddMessageSupplier(this, 17), 4);
        }
    }
}
