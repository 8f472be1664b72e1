/*
 * Supplies the log line for one campaign during updateCacheAndLocalStorage(). The line starts with
 * the owning CampaignHandler's tag and ends with the campaign id.
 */
package core.trigger;

import functions.MessageSupplier;

/** Log text naming a synced campaign: 4 unchanged, any other value updated. */
public final class CampaignIdLog implements MessageSupplier {
    public final CampaignHandler owner;
    public final String campaignId;
    public final int messageId;

    public CampaignIdLog(CampaignHandler owner, String campaignId, int messageId) {
        this.owner = owner;
        this.campaignId = campaignId;
        this.messageId = messageId;
    }

    @Override
    public Object invoke() {
        // Only 4 is tested, so any other messageId, 0 or 7 alike, produces the "updated" text.
        return messageId == 4 ? owner.tag + " updateCacheAndLocalStorage() : Campaign unchanged: " + campaignId
                : owner.tag + " updateCacheAndLocalStorage() : Campaign updated: " + campaignId;
    }
}
