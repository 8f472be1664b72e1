package inapp.data;

import app.config2.SdkInstance;
import inapp.CampaignCache;
import inapp.InAppType;
import inapp.model.CampaignEntity;
import inapp.payload.CampaignPayload;

import org.json.JSONException;
import org.json.JSONObject;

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
            payloads.put(entity.meta.campaignId, toPayload(entity));
        }
        return payloads;
    }

    /** The payload of a stored campaign: its name, context and how it is drawn come from its JSON. */
    static CampaignPayload toPayload(CampaignEntity entity) {
        JSONObject json;
        try {
            json = new JSONObject(entity.payload);
        } catch (JSONException | NullPointerException e) {
            return new CampaignPayload(entity.meta.campaignId);
        }
        String type = json.optString("inapp_type", "");
        return new CampaignPayload(entity.meta.campaignId, json.optString("campaign_name", null),
                json.opt("campaign_context"), type.isEmpty() ? null : InAppType.valueOf(type), entity.meta.dismissInterval);
    }
}
