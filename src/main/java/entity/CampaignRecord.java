package entity;

import org.json.JSONException;
import org.json.JSONObject;

/** A stored test campaign waiting to be shown: its row id, its payload JSON and when it was stored (ms). */
public final class CampaignRecord {
    public final long id;
    public final String campaignPayload;
    public final long time;

    public CampaignRecord(long id, String campaignPayload, long time) {
        this.id = id;
        this.campaignPayload = campaignPayload;
        this.time = time;
    }

    /** The campaign the payload is for. */
    public String getCampaignId() throws JSONException {
        return new JSONObject(campaignPayload).getString("campaign_id");
    }
}
