package inapp;

import android.content.Context;

import app.config2.SdkInstance;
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

    /** The log text of a campaign about to be shown. */
    public static String display(CampaignPayload payload) {
        return "InApp_9.1.1_InAppDisplayer getPayloadForCampaign() : Campaign Payload: " + payload;
    }
}
