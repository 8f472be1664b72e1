/*
 * An immutable row of a stored campaign. It holds the row id, the campaign id, the expiry time and
 * the payload text, each set once in the constructor.
 */
package records;

/** A stored campaign payload with its expiry time. */
public final class StoredValue {
    public final long id;
    public final String campaignId;
    public final long expiryTime;
    public final String campaignPayload;

    public StoredValue(long id, String campaignId, long expiryTime, String campaignPayload) {
        this.id = id;
        this.campaignId = campaignId;
        this.expiryTime = expiryTime;
        this.campaignPayload = campaignPayload;
    }
}
