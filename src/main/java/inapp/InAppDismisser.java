package inapp;

import android.app.Activity;
import android.view.View;

import app.action.Action;
import app.config2.SdkInstance;
import crypto.BitmapRequest;
import g5.InAppEvents;
import inapp.payload.CampaignPayload;
import mapper.CampaignMapper;

/**
 * Dismisses an in-app shown on the activity: its view leaves the screen and the shown list, no
 * in-app counts as visible any more, the campaign's listeners hear of the dismissal and
 * MOE_IN_APP_DISMISSED is tracked.
 */
public final class InAppDismisser {
    public final Activity activity;
    public final SdkInstance sdkInstance;

    public InAppDismisser(Activity activity, SdkInstance sdkInstance) {
        this.activity = activity;
        this.sdkInstance = sdkInstance;
    }

    public void handleAction(View inAppView, CampaignPayload payload, Action action) {
        app.logger.LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new NavigationMessageSupplier(new InAppLogger(), action, payload, 1), 7);
        CampaignCache.getViewHandler(sdkInstance).dismissView(activity, inAppView, CampaignMapper.toInAppCampaign(sdkInstance, payload));
        ActivityTrackingHub.setInAppEnabled(false);
        InAppEvents.selfHandledDismissed(activity.getApplicationContext(), sdkInstance,
                new BitmapRequest(payload.campaignContext, payload.campaignId, payload.campaignName), null);
    }
}
