package app.config2;

import kotlin.jvm.internal.Intrinsics;

/**
 * @param instanceId is the id for the SDKInstance
 * @param isEnabled whether the instance is enabled
 */
public final class InstanceInfo{
    public final String instanceId;

    /** The app id is the instance id. */
    public final String appId;

    public final boolean isDefault;

    public final boolean isEnabled;

    /** Set by the initialisation once the instance's environment is known. */
    public boolean isTestEnvironment;

    public InstanceInfo(
        final String instanceId, 
        final boolean isEnabled
    ){
        super();
        // A null instanceId is rejected before any field is set.
        Intrinsics.checkNotNullParameter(instanceId,"instanceId");
        this.instanceId=instanceId;
        this.appId=instanceId;
        // Always true for this constructor, whatever arguments are passed.
        this.isDefault=true;
        this.isEnabled=isEnabled;
    }
}
