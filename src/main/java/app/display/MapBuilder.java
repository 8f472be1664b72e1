package app.display;

import android.content.Context;

import app.config2.SdkInstance;
import inapp.CampaignCache;
import inapp.model.CampaignEntity;
import inapp.payload.CampaignPayload;

/**
 * Shows an in-app campaign that became eligible outside a screen change, such as a context change.
 */
public final class MapBuilder {
    private MapBuilder() {
    }

    /** Builds the campaign's view and shows it; a campaign no longer stored is not shown. */
    public static void showCampaign(Context context, SdkInstance sdkInstance, CampaignPayload campaign, String trigger) {
        CampaignEntity entity = CampaignCache.getRepository(context, sdkInstance).getCampaignEntity(campaign.campaignId);
        if (entity == null) {
            return;
        }
        CampaignCache.getViewHandler(sdkInstance).buildAndShowInApp(context, entity, campaign);
    }
}
