/*
 * Maps a message id to a fixed log line for a CampaignHandler. The line carries the handler's tag
 * and names deleteExpiredCampaigns() or updateCacheAndLocalStorage().
 */
package core.trigger;

import functions.MessageSupplier;

/** Log text of the campaign sync of a CampaignHandler: 8 to 11 while updating the cache and storage, 4 deleting. */
public final class CampaignSyncLog implements MessageSupplier {
    public final CampaignHandler owner;
    public final int messageId;

    public CampaignSyncLog(CampaignHandler owner, int messageId) {
        this.owner = owner;
        this.messageId = messageId;
    }

    @Override
    public Object invoke() {
        // Only 4, 8, 9 and 10 have their own text. Every other id, 11 included, falls to the
        // default, which names updateCacheAndLocalStorage() with nothing after the colon.
        switch (messageId) {
            case 4:
                return owner.tag + " deleteExpiredCampaigns() : ";
            case 8:
                return owner.tag + " updateCacheAndLocalStorage() : New campaign, building its path";
            case 9:
                return owner.tag + " updateCacheAndLocalStorage() : New campaign saved";
            case 10:
                return owner.tag + " updateCacheAndLocalStorage() : Campaigns updated";
            default:
                return owner.tag + " updateCacheAndLocalStorage() : ";
        }
    }
}
