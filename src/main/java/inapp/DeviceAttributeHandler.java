package inapp;

import app.config2.SdkInstance;

/**
 * Tracks device attributes for one instance; the work runs in core.tasks.BackgroundTask kind 0.
 */
public final class DeviceAttributeHandler {
    public final SdkInstance sdkInstance;
    public final String tag = "Core_DeviceAttributeHandler";

    public DeviceAttributeHandler(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }
}
