package entity;

/** A stored test in-app event: its row id, the test campaign, when it happened (ms) and its JSON. */
public final class EventRecord {
    public final long id;
    public final String campaignId;
    public final long time;
    public final String payload;

    public EventRecord(long id, String campaignId, long time, String payload) {
        this.id = id;
        this.campaignId = campaignId;
        this.time = time;
        this.payload = payload;
    }
}
