package push;

import app.config2.SdkStatus;
import app.events.CoreSdkStatus;
import crash.CampaignMapper;

/** What the push token registration checks of an instance: its status and whether its account is enabled. */
public final class PushTokenInfo {
    public final CampaignMapper local;

    public PushTokenInfo(CampaignMapper local) {
        this.local = local;
    }

    public SdkStatus settings() {
        return CoreSdkStatus.getRepository(local.context, local.sdkInstance).getSdkStatus();
    }

    public boolean isValid() {
        return CoreSdkStatus.getRepository(local.context, local.sdkInstance).isAccountEnabled();
    }
}
