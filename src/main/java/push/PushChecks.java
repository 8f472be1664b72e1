package push;

import app.config2.SdkInstance;
import app.payload.CampaignData;

/** Checks on a received push payload. */
public final class PushChecks {
    private PushChecks() {
    }

    /**
     * A persistent notification stays in the drawer after a click, so its stored campaign is
     * still in use.
     */
    public static boolean isAlreadyHandled(CampaignData payload, SdkInstance sdkInstance) {
        return !payload.details.shouldDismissOnClick;
    }
}
