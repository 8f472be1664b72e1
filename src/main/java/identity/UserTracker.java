package identity;

import app.config2.SdkInstance;

/** Tracks an instance's user attributes and unique id; its tag prefixes their log lines. */
public final class UserTracker {
    public final SdkInstance sdkInstance;
    public final String tag = "Core_UserTracker";

    public UserTracker(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }
}
