/*
 * Supplies the updateCacheAndLocalStorage() log line for one campaign of a sync. The line gives
 * the campaign's id, last update time and full JSON after the owning handler's tag.
 */
package core.trigger;

import functions.MessageSupplier;
import org.json.JSONObject;

/** Log text of one campaign of a sync. */
public final class DelayedCampaign implements MessageSupplier {
    public final CampaignHandler owner;
    public final String campaignId;
    public final JSONObject campaignJson;
    public final long lastUpdatedTime;

    public DelayedCampaign(CampaignHandler owner, String campaignId, JSONObject campaignJson, long lastUpdatedTime) {
        this.owner = owner;
        this.campaignId = campaignId;
        this.campaignJson = campaignJson;
        this.lastUpdatedTime = lastUpdatedTime;
    }

    @Override
    public Object invoke() {
        // The JSON object is appended through its toString, so the whole campaign body ends up in
        // the line when the logger invokes this.
        return owner.tag + " updateCacheAndLocalStorage() : campaignId = " + campaignId + ", lastUpdatedTime = " + lastUpdatedTime
                + ", campaign = " + campaignJson;
    }
}
