package inapp.data;

import app.config2.SdkInstance;
import inapp.CampaignCache;
import inapp.model.CampaignEntity;
import inapp.payload.CampaignPayload;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** Loads an instance's stored campaigns as payloads, keyed by campaign id. */
public final class CampaignLoader {

    private CampaignLoader() {
    }

    public static LinkedHashMap<String, CampaignPayload> loadCampaigns(SdkInstance sdkInstance) {
        CampaignRepository repository = CampaignCache.getRepository(sdkInstance);
        ArrayList<CampaignEntity> entities;
        synchronized (repository.campaigns) {
            entities = new ArrayList<>(repository.campaigns.values());
        }
        LinkedHashMap<String, CampaignPayload> payloads = new LinkedHashMap<>();
        for (CampaignEntity entity : entities) {
            payloads.put(entity.meta.campaignId, new CampaignPayload(entity.meta.campaignId));
        }
        return payloads;
    }
}
