package app.config2;

import app.util.Utils;

/**
 * @param instanceId is the id for the SDKInstance
 * @param isEnabled whether the instance is enabled
 */
public final class InstanceInfo{
    public final String instanceId;

    public final boolean isDefault;

    public final boolean isEnabled;

    public InstanceInfo(
        final String instanceId, 
        final boolean isEnabled
    ){
        super();
        // A null instanceId is rejected before any field is set.
        Utils.checkParameterNotNull(instanceId,"instanceId");
        this.instanceId=instanceId;
        // Always true for this constructor, whatever arguments are passed.
        this.isDefault=true;
        this.isEnabled=isEnabled;
    }
}
