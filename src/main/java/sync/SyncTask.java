package sync;

import app.config2.SdkInstance;

/** A sync job of one SDK instance; its failures go to that instance's log. */
public final class SyncTask {
    public final SdkInstance sdkInstance;

    public SyncTask(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }
}
