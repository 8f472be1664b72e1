package core.model;

import org.json.JSONObject;

/** A campaign as a module hands it to the trigger evaluator: its id, its JSON and the server's update time. */
public final class CampaignData {
    public final String campaignId;
    public final JSONObject campaignJson;
    public final long lastUpdatedTime;

    public CampaignData(String campaignId, JSONObject campaignJson, long lastUpdatedTime) {
        this.campaignId = campaignId;
        this.campaignJson = campaignJson;
        this.lastUpdatedTime = lastUpdatedTime;
    }
}
