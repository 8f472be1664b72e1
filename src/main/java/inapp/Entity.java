/*
 * An immutable stored campaign row whose columns are all set once by the constructor.
 */
package inapp;

import campaignstate.SyncCursor;

/** A stored in-app campaign row. */
public final class Entity {
    /**
     * The row's own numeric id, separate from the campaign id string.
     */
    public final long id;
    public final String campaignId;
    public final String type;
    public final String status;
    public final String templateType;
    public final SyncCursor state;
    public final long priority;
    public final long lastUpdatedTime;
    public final long deletionTime;
    public final long lastReceivedTime;
    /**
     * The campaign's meta, held as one string rather than as separate fields.
     */
    public final String campaignMeta;

    /**
     * Arguments are taken in field order with no checks, so null references are stored as given.
     */
    public Entity(long id, String campaignId, String type, String status, String templateType, SyncCursor state, long priority, long lastUpdatedTime, long deletionTime, long lastReceivedTime, String campaignMeta) {
        this.id = id;
        this.campaignId = campaignId;
        this.type = type;
        this.status = status;
        this.templateType = templateType;
        this.state = state;
        this.priority = priority;
        this.lastUpdatedTime = lastUpdatedTime;
        this.deletionTime = deletionTime;
        this.lastReceivedTime = lastReceivedTime;
        this.campaignMeta = campaignMeta;
    }
}
