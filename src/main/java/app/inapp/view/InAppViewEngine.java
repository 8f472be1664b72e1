package app.inapp.view;

import android.content.Context;
import android.view.View;

import app.config2.SdkInstance;
import app.config2.ViewDimension;
import app.logger.LogDispatcher;

import inapp.payload.CampaignPayload;
import models.NetworkRequestConfigDefaults;

/**
 * The view engine of one campaign: builds its view for the screen the view creation meta
 * describes, and keeps the view it built.
 */
public abstract class InAppViewEngine extends BaseViewEngine {
    public final SdkInstance sdkInstance;
    public final CampaignPayload payload;
    public final ViewDimension deviceDimensions;
    public final int statusBarHeight;
    public final String logTag = "InApp_9.1.1_InAppViewEngine";

    /** The campaign's view; null until createInApp has built it. */
    public View inAppView;

    public InAppViewEngine(Context context, SdkInstance sdkInstance, CampaignPayload payload, NetworkRequestConfigDefaults viewCreationMeta) {
        super(context, payload, viewCreationMeta);
        this.sdkInstance = sdkInstance;
        this.payload = payload;
        this.deviceDimensions = viewCreationMeta.displayMetrics;
        this.statusBarHeight = viewCreationMeta.statusBarHeight;
    }

    public abstract View createInAppView();

    /** Builds the campaign's view and keeps it, so that a back press can dismiss it. */
    public final View createInApp() {
        LogDispatcher.dispatch$default(sdkInstance.logger, 0, null, null, new InAppLog(this, 0), 7);
        LogDispatcher.dispatch$default(sdkInstance.logger, 0, null, null, new InAppLog(this, 1), 7);
        inAppView = createInAppView();
        return inAppView;
    }
}
