package app.logger;

import app.config2.SdkInstance;

import app.util.Utils;

/**
 * Holds a single SdkInstance. The constructor rejects null.
 */
public final class SdkInstanceHolder {

    public final SdkInstance sdkInstance;

    public SdkInstanceHolder(SdkInstance sdkInstance) {
        Utils.checkParameterNotNull(sdkInstance, "sdkInstance");
        this.sdkInstance = sdkInstance;
    }
}
