/*
 * Creates the core controller's helpers once, each given the same SdkInstance, and keeps them for
 * the object's life. The getters return those same objects on every call. Because
 * CoreSdkStatus.forInstance caches one CoreInstance per instance id, the handlers are shared per
 * id.
 */
package app.events;

import app.config2.SdkInstance;
import app.notification2.PushBaseHandler2;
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
    private final PushBaseHandler2 pushController;

    public CoreInstance(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
        // instanceMeta must be non-null when this is built; instanceId is copied from it once
        // here.
        this.instanceId = sdkInstance.instanceMeta.instanceId;
        this.helper = new ModuleHolder(sdkInstance);
        this.sdkHelper = new SdkHelper(sdkInstance);
        this.deviceAddHandler = new DeviceAddHandler(sdkInstance);
        // All four helpers are built eagerly, even if none is used.
        this.pushController = new PushBaseHandler2(sdkInstance);
    }

    public DeviceAddHandler getDeviceAddHandler() {
        return deviceAddHandler;
    }

    /** The push module's handler of this instance. */
    public PushBaseHandler2 getPushController() {
        return pushController;
    }
}
