package records;

/** A stored notification: row id, campaign id, clicked flag, tag, received and expiry times, payload. */
public final class StoredNotification {
    public final long id;
    public final String campaignId;
    public final int isClicked;
    public final String tag;
    public final long receivedTime;
    public final long expiryTime;
    public final String payload;

    public StoredNotification(long id, String campaignId, int isClicked, String tag, long receivedTime, long expiryTime, String payload) {
        this.id = id;
        this.campaignId = campaignId;
        this.isClicked = isClicked;
        this.tag = tag;
        this.receivedTime = receivedTime;
        this.expiryTime = expiryTime;
        this.payload = payload;
    }
}
