package inapp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.action.Action;
import app.config2.SdkInstance;
import inapp.payload.CampaignPayload;
import mapper.CampaignMapper;
import states.DismissReason;

/**
 * Dismisses an in-app shown on the activity: its view leaves the screen, no in-app counts as
 * visible any more, and the campaign's listeners hear of the dismissal.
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
        ViewParent parent = inAppView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(inAppView);
        }
        ActivityTrackingHub.setInAppEnabled(false);
        RttConfig.INSTANCE.onCampaignRemoved(payload.campaignId);
        CampaignCache.getController(sdkInstance).dispatchCampaignEvent(CampaignMapper.toInAppCampaign(sdkInstance, payload), DismissReason.DISMISS);
    }
}
