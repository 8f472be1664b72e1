/*
 * Immutable holder of one inbox message: its text, media, actions, click state, grouping keys and
 * the JSON payload, with received and expiry times kept as strings and the sent time as a Date.
 */
package inbox;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * One stored push message of the inbox; id -1 means it has no stored row.
 */
public final class InboxMessage {
    public final long id;
    public final String campaignId;
    public final TextContent textContent;
    /**
     * A raw List with no element type, so readers must cast its items.
     */
    public final List action;
    public final boolean isClicked;
    public final String tag;
    public final String receivedTime;
    public final String expiry;
    public final MediaContent mediaContent;
    public final JSONObject payload;
    public final String groupKey;
    public final String collapseKey;
    public final Date sentTime;

    /**
     * Assigns each argument as given, so the action list and the payload object are shared with
     * the caller rather than copied.
     */
    public InboxMessage(long id, String campaignId, TextContent textContent, List action, boolean isClicked, String tag,
                        String receivedTime, String expiry, MediaContent mediaContent, JSONObject payload, String groupKey,
                        String collapseKey, Date sentTime) {
        this.id = id;
        this.campaignId = campaignId;
        this.textContent = textContent;
        this.action = action;
        this.isClicked = isClicked;
        this.tag = tag;
        this.receivedTime = receivedTime;
        this.expiry = expiry;
        this.mediaContent = mediaContent;
        this.payload = payload;
        this.groupKey = groupKey;
        this.collapseKey = collapseKey;
        this.sentTime = sentTime;
    }
}
