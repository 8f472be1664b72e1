package app.inapp.view;

import android.content.Context;

import inapp.payload.CampaignPayload;
import models.NetworkRequestConfigDefaults;

/**
 * The view engine of widgets inside a campaign: holds what it builds them from.
 */
public final class WidgetViewEngine extends BaseViewEngine {
    public final String widgetTag = "InApp_9.1.1_WidgetViewEngine";

    public WidgetViewEngine(Context context, CampaignPayload campaignPayload, NetworkRequestConfigDefaults viewCreationMeta) {
        super(context, campaignPayload, viewCreationMeta);
    }
}
