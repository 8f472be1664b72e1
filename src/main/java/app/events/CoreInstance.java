package app.events;

import app.config2.SdkInstance;
import holder.ModuleHolder;

/**
 * The core controller of one SDK instance: its attribute handlers.
 */
public final class CoreInstance {
    public final SdkInstance sdkInstance;
    public final String instanceId;
    public final String tag = "Core_CoreController";
    public final ModuleHolder helper;

    public CoreInstance(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
        this.instanceId = sdkInstance.instanceMeta.instanceId;
        this.helper = new ModuleHolder(sdkInstance);
    }
}
