/*
 * Builds one of five log lines about looking up a trigger campaign by id: found in cache, missing
 * from cache, loaded from storage, not found, or added to the result list. The kind number chosen
 * at construction picks the line, and the handler's tag and the campaign id are read only when
 * invoke runs.
 */
package inapp;

import functions.MessageSupplier;
public final class CacheLogMessage implements MessageSupplier {
    /**
     * Selects the message: 0 is a cache hit, 1 a cache miss, 2 a storage hit and 3 not found;
     * every other value, negative ones included, gives the adding-to-list line.
     */
    public final int kind;
    public final CampaignHandler module;
    public final String campaignId;

    public CacheLogMessage(CampaignHandler inAppModuleHandler, String campaignId, int kind) {
        this.kind = kind;
        this.module = inAppModuleHandler;
        this.campaignId = campaignId;
    }

    @Override // logging.MessageSupplier
    public final Object invoke() {
        // Example: tag "T", id "c9" and kind 2 yield "T getTriggerCampaignsForCampaignIDs() : c9
        // fetched from storage".
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder();
                CampaignHandler campaignHandler = this.module;
                sb.append(campaignHandler.tag);
                sb.append(" getTriggerCampaignsForCampaignIDs() : ");
                sb.append(this.campaignId);
                sb.append(" fetched from cache");
                return sb.toString();
            case 1:
                StringBuilder sb2 = new StringBuilder();
                CampaignHandler campaignHandler2 = this.module;
                sb2.append(campaignHandler2.tag);
                sb2.append(" getTriggerCampaignsForCampaignIDs() : ");
                sb2.append(this.campaignId);
                sb2.append(" not available in cache, trying to fetch from storage");
                return sb2.toString();
            case 2:
                StringBuilder sb3 = new StringBuilder();
                CampaignHandler campaignHandler3 = this.module;
                sb3.append(campaignHandler3.tag);
                sb3.append(" getTriggerCampaignsForCampaignIDs() : ");
                sb3.append(this.campaignId);
                sb3.append(" fetched from storage");
                return sb3.toString();
            case 3:
                StringBuilder sb4 = new StringBuilder();
                CampaignHandler campaignHandler4 = this.module;
                sb4.append(campaignHandler4.tag);
                sb4.append(" getTriggerCampaignsForCampaignIDs() : ");
                sb4.append(this.campaignId);
                sb4.append(" not found");
                return sb4.toString();
            default:
                StringBuilder sb5 = new StringBuilder();
                CampaignHandler campaignHandler5 = this.module;
                sb5.append(campaignHandler5.tag);
                // In this branch the words go around the id, so a kind of 4 with id "c9" gives "T
                // getTriggerCampaignsForCampaignIDs() : adding c9 to list".
                sb5.append(" getTriggerCampaignsForCampaignIDs() : adding ");
                sb5.append(this.campaignId);
                sb5.append(" to list");
                return sb5.toString();
        }
    }
}
