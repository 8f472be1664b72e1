package inapp;

import android.content.Context;

import app.config2.SdkInstance;
import inapp.model.CampaignEntity;
import inapp.payload.CampaignPayload;

/** Picks and shows one instance's in-app campaigns: triggered, on session change, nudges, self-handled. */
public final class InAppDisplayer {
    public final String tag = "InApp_9.1.1_InAppDisplayer";
    public final Context context;
    public final SdkInstance sdkInstance;

    public InAppDisplayer(Context context, SdkInstance sdkInstance) {
        this.context = context;
        this.sdkInstance = sdkInstance;
    }

    /** The eligible campaign with this id; with a null id, the first eligible one that has a payload. */
    public CampaignEntity findCampaign(String campaignId) {
        java.util.Map<String, CampaignPayload> payloads = CampaignCache.getCache(sdkInstance).state;
        for (CampaignEntity campaign : InAppJobsKt.eligibleCampaigns(sdkInstance)) {
            String id = campaign.meta.campaignId;
            if (campaignId == null ? payloads.containsKey(id) : campaignId.equals(id)) {
                return campaign;
            }
        }
        return null;
    }

    /** The campaign's loaded payload, null when none is loaded. */
    public CampaignPayload buildPayload(CampaignEntity campaign, app.config2.Event event) {
        return CampaignCache.getCache(sdkInstance).state.get(campaign.meta.campaignId);
    }

    /** The log text of a campaign about to be shown. */
    public static String display(CampaignPayload payload) {
        return "InApp_9.1.1_InAppDisplayer getPayloadForCampaign() : Campaign Payload: " + payload;
    }
}
