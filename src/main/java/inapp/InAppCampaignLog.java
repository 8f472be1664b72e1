/*
 * Supplies the log messages traced while a campaign is built, attached to the view hierarchy,
 * auto-dismissed or checked for display, each keyed by messageId and reading the manager's tag and
 * the payload's campaign id. The constructor only stores its arguments, so the payload's fields
 * are read at the time invoke is called, not when the supplier is created.
 */
package inapp;

import functions.MessageSupplier;
import inapp.payload.CampaignPayload;
import text.StringUtils;

public final class InAppCampaignLog implements MessageSupplier {
    public final int messageId;
    public final CampaignPayload campaign;
    public final InAppDismissManager manager;

    public InAppCampaignLog(InAppDismissManager manager, CampaignPayload campaignPayload, int i) {
        this.messageId = i;
        this.manager = manager;
        this.campaign = campaignPayload;
    }

    @Override // functions.MessageSupplier
    public final Object invoke() {
        CampaignPayload campaignPayload = this.campaign;
        InAppDismissManager inAppDismissManager = this.manager;
        // Ids 0 to 5 and 7 to 9 have their own text; the default arm, though written before case
        // 7, catches 6 and every id outside 0 to 9, since switch matching ignores arm order.
        switch (this.messageId) {
            case 0:
                return inAppDismissManager.tag + " buildAndShowInApp() : Building View for InApp Campaign with Id: " + campaignPayload.campaignId;
            case 1:
                return inAppDismissManager.tag + " addInAppToViewHierarchy() : Attaching campaign: " + campaignPayload.campaignId;
            case 2:
                return inAppDismissManager.tag + " buildAndShowInApp() : Building campaign, campaignId: " + campaignPayload.campaignId;
            case 3:
                return inAppDismissManager.tag + " addInAppToViewHierarchy(): another campaign visible, cannot show campaign " + campaignPayload.campaignId;
            case 4:
                return StringUtils.concat(new StringBuilder().append(inAppDismissManager.tag).append(" addInAppToViewHierarchy() : Cannot show campaign: "), campaignPayload.campaignId, " , Max nudges display limit has reached.");
            case 5:
                return inAppDismissManager.tag + " showInApp() : Will try to show in-app. Campaign id: " + campaignPayload.campaignId;
            default:
                // For id 6 and a payload with campaign id abc and interval 5, the text ends
                // "adding auto dismiss for abc with interval 5".
                return inAppDismissManager.tag + " autoDismissInAppIfRequired() : adding auto dismiss for " + campaignPayload.campaignId + " with interval " + campaignPayload.interval;
            case 7:
                return inAppDismissManager.tag + " canShowInApp(): Another campaign visible,cannot show campaign " + campaignPayload.campaignId;
            case 8:
                return inAppDismissManager.tag + " canShowInApp(): will evaluate for campaign " + campaignPayload.campaignId;
            case 9:
                return inAppDismissManager.tag + " canShowInApp(): success for campaign " + campaignPayload.campaignId;
        }
    }
}
