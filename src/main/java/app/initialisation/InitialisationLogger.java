/*
 * Builds one of two initialisation log lines only when invoke() runs, each prefixed with the
 * String held in CoreHelper.first; a non-String there fails the cast with ClassCastException.
 */
package app.initialisation;

import app.config2.SdkInstance;
import app.engage.CoreHelper;
import app.logger.LogUtils;

public final class InitialisationLogger implements functions.MessageSupplier {
    public final int messageId;
    public final SdkInstance appInfo;
    public final CoreHelper initConfigHolder;

    public InitialisationLogger(CoreHelper coreHelper, SdkInstance sdkInstance, int i) {
        this.messageId = i;
        this.initConfigHolder = coreHelper;
        this.appInfo = sdkInstance;
    }

    @Override
    public final Object invoke() {
        SdkInstance sdkInstance = this.appInfo;
        CoreHelper coreHelper = this.initConfigHolder;
        // Id 0 reports a rejected instance by its instanceId; every other id serializes the whole
        // initConfig through LogUtils.encodeValue.
        switch (this.messageId) {
            case 0:
                return ((String) coreHelper.first) + " initialiseSdk() : Max instance count reached, rejecting instance. App-id: " + sdkInstance.instanceMeta.instanceId;
            default:
                return ((String) coreHelper.first) + " initialiseSdk() : InitConfig: " + LogUtils.encodeValue(InitConfig.Companion.serializer(), sdkInstance.initConfig);
        }
    }
}
