package app.events;

import app.config2.SdkInstance;
import app.sdk.util.SdkHelper;
import device.registration.DeviceAddHandler;
import holder.ModuleHolder;

/**
 * The core controller of one SDK instance: its attribute, data tracking and device add handlers.
 */
public final class CoreInstance {
    public final SdkInstance sdkInstance;
    public final String instanceId;
    public final String tag = "Core_CoreController";
    public final ModuleHolder helper;
    public final SdkHelper sdkHelper;
    private final DeviceAddHandler deviceAddHandler;

    public CoreInstance(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
        this.instanceId = sdkInstance.instanceMeta.instanceId;
        this.helper = new ModuleHolder(sdkInstance);
        this.sdkHelper = new SdkHelper(sdkInstance);
        this.deviceAddHandler = new DeviceAddHandler(sdkInstance);
    }

    public DeviceAddHandler getDeviceAddHandler() {
        return deviceAddHandler;
    }
}
