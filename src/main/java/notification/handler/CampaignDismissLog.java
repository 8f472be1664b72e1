/*
 * Builds log text for dismissing a notification after a click, reporting either the campaign id or
 * a display check for the campaign.
 */
package notification.handler;

import app.push.PushUtils;
import app.payload.CampaignData;
import inapp.PushToInAppHandler;

public final class CampaignDismissLog implements functions.MessageSupplier {

    public final PushToInAppHandler context;
    public final CampaignData campaign;
    public final int kind;
    
	public CampaignDismissLog(PushToInAppHandler context, CampaignData campaign, int kind) {
		this.kind = kind;
		this.context = context;
		this.campaign = campaign;
	}
    
	@Override
	public final Object invoke() {
    	int kind = this.kind;
    	CampaignData campaign = this.campaign;
    	PushToInAppHandler context = this.context;
        switch (kind) {
        	case 0:
        		return context.tag + " dismissNotificationAfterClick() : Campaign-id: " + campaign.campaignId;
        	default:
                // Non-zero kinds run PushUtils.shouldDisplayNotification when the text is built,
                // so the printed value reflects state at that moment rather than when this object
                // was created.
                return context.tag + " dismissNotificationAfterClick() : is persistent notification? " + 
                PushUtils.shouldDisplayNotification(campaign, context.sdkInstance);
		}
    }
}
