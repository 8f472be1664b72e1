/*
 * Runnable that DeviceAddHandler hands to the SDK task handler, with taskType choosing the path.
 * Type 0 logs and calls addDeviceIfNeeded; any other value calls CrashRepository.registerDevice
 * and passes the result to handleAddResponse. On a blank appId or a thrown error the outcome is
 * only logged and handleAddResponse is not called, so isAddInProgress is not cleared by this run.
 */
package device.registration;

import android.content.Context;

import app.config2.SdkInstance;

import app.events.CoreSdkStatus;

import app.logger.LogDispatcher;

import kotlin.jvm.internal.Intrinsics;

import exceptions.ValidationException;

import text.StringUtils;

public final class DeviceAddTask implements Runnable {
    /**
     * DeviceAddHandler builds this task with 0 for the deferred retry job and 1 for the add job.
     */
    public final int taskType;
    public final DeviceAddHandler handler;
    public final Context context;

    public DeviceAddTask(DeviceAddHandler deviceAddHandler, Context context, int taskType) {
        this.taskType = taskType;
        this.handler = deviceAddHandler;
        this.context = context;
    }

    @Override
    public final void run() {
        int taskType = this.taskType;
        Context context = this.context;
        DeviceAddHandler deviceAddHandler = this.handler;
        // Task 0 is the deferred retry; any other value performs the device add request.
        switch (taskType) {
            case 0:
                LogDispatcher.dispatch(deviceAddHandler.sdkInstance.logger, 3, null, null, new DeviceAddMessageSupplier(deviceAddHandler, 14), 6);
                // Going through addDeviceIfNeeded means a device already stored as registered is
                // not added again.
                deviceAddHandler.addDeviceIfNeeded(context);
                return;
            default:
                LogDispatcher.dispatch(deviceAddHandler.sdkInstance.logger, 0, null, null, new DeviceAddMessageSupplier(deviceAddHandler, 15), 7);
                Intrinsics.checkNotNullParameter(context, "context");
                SdkInstance sdkInstance = deviceAddHandler.sdkInstance;
                Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
                try {
                    if (StringUtils.isBlank(sdkInstance.initConfig.appId)) {
                        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new DeviceAddMessageSupplier(deviceAddHandler, 18), 7);
                    } else {
                        deviceAddHandler.handleAddResponse(context, new app.storage.CrashRepository(context, sdkInstance).registerDevice());
                    }
                } catch (Throwable e) {
                    // A ValidationException is logged without the throwable attached; every other
                    // failure is logged with it.
                    if (e instanceof ValidationException) {
                        LogDispatcher.dispatch(sdkInstance.logger, 1, null, null, new DeviceAddMessageSupplier(deviceAddHandler, 19), 6);
                    } else {
                        LogDispatcher.dispatch(sdkInstance.logger, 1, e, null, new DeviceAddMessageSupplier(deviceAddHandler, 20), 4);
                    }
                }
                return;
        }
    }
}
