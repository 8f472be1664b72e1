package app.events;

import app.config2.SdkInstance;

/**
 * The target of TaskDispatcher kind 5, for one instance.
 */
public final class DeviceAddressTask {
    public final SdkInstance sdkInstance;

    public DeviceAddressTask(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }
}
