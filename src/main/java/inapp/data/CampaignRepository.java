package inapp.data;

import app.config2.SdkInstance;
import inapp.model.CampaignEntity;

import java.util.LinkedHashMap;

/** One instance's stored in-app campaigns, keyed by campaign id. */
public final class CampaignRepository {

    public final String tag = "InApp_9.1.1_CampaignRepository";

    public final SdkInstance sdkInstance;

    public final LinkedHashMap<String, CampaignEntity> campaigns = new LinkedHashMap<>();

    public CampaignRepository(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }

    /** The stored campaign with this id, or null. */
    public CampaignEntity getCampaignEntity(String campaignId) {
        synchronized (campaigns) {
            return campaigns.get(campaignId);
        }
    }
}
