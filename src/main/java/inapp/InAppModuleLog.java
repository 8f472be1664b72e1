/*
 * Supplies log text, or a value from InAppDisplayer, for one campaign payload, chosen by
 * messageId. It holds no tag source, so messages 0 and 1 carry their own fixed prefix while
 * messages 2, 3, 4 and 7 have none.
 */
package inapp;

import functions.MessageSupplier;
import text.StringUtils;
import inapp.payload.CampaignPayload;

import java.util.Map;

public final class InAppModuleLog implements MessageSupplier {
    public final int messageId;
    public final CampaignPayload campaign;

    public InAppModuleLog(CampaignPayload campaignPayload, int i) {
        this.messageId = i;
        this.campaign = campaignPayload;
    }

    @Override // functions.MessageSupplier
    public final Object invoke() {
        CampaignPayload campaignPayload = this.campaign;
        // Cases 5, 6 and 8 and the default arm, which covers 9 and any other id, return whatever
        // InAppDisplayer.display produces for the payload rather than a fixed string.
        switch (this.messageId) {
            case 0:
                return StringUtils.format(new StringBuilder("InApp_9.1.1_InAppModuleManager addInAppToViewHierarchy(): showing campaign "), campaignPayload.campaignId, ' ');
            case 1:
                Map map = InAppStorage.cache;
                return "InApp_9.1.1_Utils requestAccessibilityFocus() : Requesting accessibility focus for InApp: " + campaignPayload.campaignId;
            case 2:
                Map map5 = InAppStorage.cache;
                // The whole payload is appended by string conversion rather than just its id, so
                // this text shows whatever the payload's toString gives.
                return "getContainerIdFromCampaignPayload() : " + campaignPayload;
            case 3:
                return "showDelayInApp(): Executing for campaignId:" + campaignPayload.campaignId;
            case 4:
                return StringUtils.format(new StringBuilder("showDelayInApp(): Module disabled. Cannot show campaign: "), campaignPayload.campaignId, '.');
            case 5:
                return InAppDisplayer.display(campaignPayload);
            case 6:
                return InAppDisplayer.display(campaignPayload);
            case 7:
                return "showDelayInApp(): Executing for campaignId: " + campaignPayload.campaignId;
            case 8:
                return InAppDisplayer.display(campaignPayload);
            default:
                return InAppDisplayer.display(campaignPayload);
        }
    }
}
