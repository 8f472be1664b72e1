package app.display;

import android.content.Context;
import android.view.View;

import app.config2.SdkInstance;
import campaigns.InAppCampaign;
import inapp.CampaignCache;
import inapp.payload.CampaignPayload;
import java.lang.ref.WeakReference;
import mapper.CampaignMapper;
import nf.MainThreadHandler;
import repository.InAppCache;

/**
 * Takes a shown in-app campaign off the screen outside a screen change, such as when the contexts
 * it needs are no longer set.
 */
public final class MapBuilder {
    private MapBuilder() {
    }

    /** Removes the campaign's view, on the main thread, and tracks it as dismissed by [trigger]; a campaign not on screen is left alone. */
    public static void showCampaign(Context context, SdkInstance sdkInstance, CampaignPayload campaign, String trigger) {
        WeakReference<View> ref = InAppCache.activeCampaigns.remove(campaign.campaignId);
        View view = ref == null ? null : ref.get();
        if (view == null) {
            return;
        }
        InAppCampaign inAppCampaign = CampaignMapper.toInAppCampaign(sdkInstance, campaign);
        MainThreadHandler.handler.post(() -> CampaignCache.getViewHandler(sdkInstance).dismissView(context, view, inAppCampaign));
        analytics.MapBuilder.addAutoDismissEvent(context, sdkInstance, inAppCampaign, trigger);
    }
}
