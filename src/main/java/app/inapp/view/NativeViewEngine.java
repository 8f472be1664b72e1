package app.inapp.view;

import android.content.Context;

import inapp.payload.CampaignPayload;
import models.NetworkRequestConfigDefaults;

/**
 * The view engine of native campaigns: holds what it builds a campaign's view from.
 */
public final class NativeViewEngine extends BaseViewEngine {
    public final String logTag = "InApp_9.1.1_NativeViewEngine";

    public NativeViewEngine(Context context, CampaignPayload campaignPayload, NetworkRequestConfigDefaults viewCreationMeta) {
        super(context, campaignPayload, viewCreationMeta);
    }
}
