package inapp;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.config2.SdkInstance;
import core.model.ExpiryReason;
import inapp.payload.CampaignPayload;

/**
 * What the trigger evaluator reports to the in-app module: campaigns whose trigger path completed
 * are shown, those that expired count as delivery failures.
 */
public final class CampaignEvaluationListener {
    public final String tag = "InApp_9.1.1_CampaignEvaluationListener";
    public final Context context;
    public final SdkInstance sdkInstance;

    public CampaignEvaluationListener(Context context, SdkInstance sdkInstance) {
        this.context = context;
        this.sdkInstance = sdkInstance;
    }

    /** Campaign ids with the event that completed their path. */
    public void onCampaignsAvailable(Map campaigns) {
        CampaignCache.getController(sdkInstance).checkAndShowTriggerBased(context, new LinkedHashMap<String, Object>(campaigns));
    }

    public void onCampaignsFailed(ExpiryReason reason, Set campaignIds) {
        for (Object campaignId : campaignIds) {
            CampaignPayload payload = CampaignCache.getCache(sdkInstance).state.get(campaignId);
            if (payload != null) {
                CampaignCache.getDeliveryLogger(sdkInstance).logImpressionFailure(payload, reason.name());
            }
        }
    }
}
