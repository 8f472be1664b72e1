/*
 * Holds the state shared by view engines: the campaign payload, the context, a log tag and
 * view-creation metadata, all fixed at construction.
 */
package app.inapp.view;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import inapp.payload.CampaignPayload;
import models.NetworkRequestConfigDefaults;

public abstract class BaseViewEngine {
    public final CampaignPayload campaignPayload;
    public final Context context;
    public final String tag;
    public final NetworkRequestConfigDefaults viewCreationMeta;

    /**
     * Only the payload is checked for null here; a null context or metadata is stored as given.
     */
    public BaseViewEngine(Context context, CampaignPayload campaignPayload, NetworkRequestConfigDefaults viewCreationMeta) {
        Intrinsics.checkNotNullParameter(campaignPayload, "campaignPayload");
        this.context = context;
        this.campaignPayload = campaignPayload;
        this.viewCreationMeta = viewCreationMeta;
        this.tag = "InApp_9.1.1_BaseViewEngine";
    }
}
