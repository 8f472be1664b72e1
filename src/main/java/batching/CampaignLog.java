package batching;

/** A stored log line of a campaign: its row id, campaign id, time and details. */
public final class CampaignLog {
    public final long id;
    public final String campaignId;
    public final long time;
    public final String details;

    public CampaignLog(long id, String campaignId, long time, String details) {
        this.id = id;
        this.campaignId = campaignId;
        this.time = time;
        this.details = details;
    }

    @Override
    public String toString() {
        return "CampaignLog(id=" + id + ", campaignId=" + campaignId + ", time=" + time + ", details=" + details + ")";
    }
}
