/*
 * Holds one trigger-path row as final fields: a core campaign module, the campaign id, the path
 * JSON and two times. toString renders all five fields.
 */
package model;

import org.json.JSONObject;

import core.model.Campaign;

/** One stored row of TRIGGERED_CAMPAIGN_PATHS: a module's campaign, its trigger path and times. */
public final class CampaignData {
    /**
     * This is core.model.Campaign from the import, not model.Campaign in this package.
     */
    public final Campaign module;
    public final String campaignId;
    /**
     * Only the reference is final; whoever holds the JSONObject can still change its contents.
     */
    public final JSONObject campaignPath;
    public final long lastUpdatedTime;
    public final long expiryTime;

    public CampaignData(Campaign module, String campaignId, JSONObject campaignPath, long lastUpdatedTime, long expiryTime) {
        this.module = module;
        this.campaignId = campaignId;
        this.campaignPath = campaignPath;
        this.lastUpdatedTime = lastUpdatedTime;
        this.expiryTime = expiryTime;
    }

    @Override
    public String toString() {
        return "CampaignData(module=" + module + ", campaignId=" + campaignId + ", campaignPath=" + campaignPath
                + ", lastUpdatedTime=" + lastUpdatedTime + ", expiryTime=" + expiryTime + ")";
    }
}
