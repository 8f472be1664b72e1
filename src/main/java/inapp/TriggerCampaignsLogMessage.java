/*
 * Formats a log line listing a set of campaign ids after the handler's tag; kind 0 names the
 * sorted-order lookup method and any other kind names the plain lookup.
 */
package inapp;

import java.util.Set;
import functions.MessageSupplier;
public final class TriggerCampaignsLogMessage implements MessageSupplier {
    public final int kind;
    public final CampaignHandler module;
    public final Set campaignIds;

    public TriggerCampaignsLogMessage(CampaignHandler inAppModuleHandler, Set set, int kind) {
        this.kind = kind;
        this.module = inAppModuleHandler;
        this.campaignIds = set;
    }

    @Override // logging.MessageSupplier
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The set is concatenated through its toString when invoke runs, so a null set
                // prints as "null".
                return this.module.tag + " getTriggerCampaignsForCampaignIdsInSortedOrder() : " + this.campaignIds;
            default:
                return this.module.tag + " getTriggerCampaignsForCampaignIDs() : " + this.campaignIds;
        }
    }
}
