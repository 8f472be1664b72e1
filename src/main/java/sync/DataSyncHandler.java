package sync;

import app.config2.SdkInstance;

/** The data sync handler of an instance; kind 1 is the one of the data tracking handler. */
public final class DataSyncHandler {
    public final SdkInstance sdkInstance;
    public final int kind;

    public DataSyncHandler(SdkInstance sdkInstance, int kind) {
        this.sdkInstance = sdkInstance;
        this.kind = kind;
    }
}
