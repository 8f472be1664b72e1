/*
 * Holds one push campaign's fields, and the constructor computes the derived values once: the big
 * picture's file extension, the title and message from the payload bundle, and the receipt time
 * from templateData. Several fields alias one object: details, displaySettings and payloadDetails
 * share a single Details, payload and bundle share a Bundle, and campaignId and pushId share a
 * string. The constructor dereferences payload, details and templateData, so a null one throws
 * NullPointerException.
 */
package app.payload;

import android.os.Bundle;
import content.NotificationAction;
import java.util.List;

/** A push campaign as read from its payload bundle. */
public final class CampaignData {
    public final String campaignId;
    /** The notification type; "gcm_silentNotification" marks a silent push. */
    public final String type;
    public final Bundle payload;
    public final Details details;
    public final Details displaySettings;
    public final TemplateData templateData;
    /**
     * The only non-final field on this class, so it can be reassigned after construction.
     */
    public String channelId;
    public final String notificationTag;
    public final String pushTag;
    public final String bigPictureUrl;
    /** The extension of the big picture's file name, such as "gif"; empty when it has none. */
    public final String fileExtension;
    public final List<NotificationAction> actions;
    public final String pushId;
    public final Bundle bundle;
    public final Details payloadDetails;
    public final Parts payloadParts;
    public final Window displayWindow;

    public CampaignData(String campaignId, String type, Bundle payload, Details details, TemplateData templateData,
                        String channelId, String notificationTag, String pushTag, String bigPictureUrl, List<NotificationAction> actions) {
        this.campaignId = campaignId;
        this.type = type;
        this.payload = payload;
        this.details = details;
        this.displaySettings = details;
        // Writes into the shared Details, so a Details reused for a second CampaignData ends up
        // with the id set last.
        details.campaignId = campaignId;
        this.templateData = templateData;
        this.channelId = channelId;
        this.notificationTag = notificationTag;
        this.pushTag = pushTag;
        this.bigPictureUrl = bigPictureUrl;
        // Only the last path segment is read, so a query never counts: "/img/pic.gif?v=2" gives
        // "pic.gif". A uri with no path gives null, which the next line handles.
        String path = bigPictureUrl == null ? "" : android.net.Uri.parse(bigPictureUrl).getLastPathSegment();
        // Takes the text after the last dot: "pic.gif" gives "gif", "a.b.png" gives "png", and
        // both "pic" and "pic." give "".
        this.fileExtension = path == null || path.lastIndexOf('.') < 0 ? "" : path.substring(path.lastIndexOf('.') + 1);
        this.actions = actions;
        this.pushId = campaignId;
        this.bundle = payload;
        this.payloadDetails = details;
        // A missing gcm_title or gcm_alert key becomes "", not null.
        this.payloadParts = new Parts(payload.getString("gcm_title", ""), payload.getString("gcm_alert", ""));
        this.displayWindow = new Window(templateData.timestamp);
    }

    public static final class Parts {
        public final String title;
        public final String message;

        public Parts(String title, String message) {
            this.title = title;
            this.message = message;
        }
    }

    /** start is when the campaign was received. */
    public static final class Window {
        public final long start;

        public Window(long start) {
            this.start = start;
        }
    }

    public static final class Details {
        /**
         * Left unset by the Details constructor; CampaignData's constructor fills it in.
         */
        public String campaignId;
        public final String campaignName;
        public final String sessionTag;
        public final String groupKey;
        /** True when the campaign only goes to the inbox and is not shown in the drawer. */
        public final boolean isInboxOnly;
        public final boolean isSummaryOnly;
        public final boolean isSilent;
        public final boolean shouldDismissOnClick;
        public final boolean showSystemDefaultDismissButton;
        /** Epoch seconds at which the notification is dismissed; -1 for never. */
        public final long autoDismissSeconds;
        /**
         * Holds the same value as autoDismissSeconds.
         */
        public final long dismissTime;

        public Details(String campaignName, String sessionTag, String groupKey, boolean isInboxOnly, boolean isSummaryOnly,
                       boolean isSilent, boolean shouldDismissOnClick, boolean showSystemDefaultDismissButton, long autoDismissSeconds) {
            this.campaignName = campaignName;
            this.sessionTag = sessionTag;
            this.groupKey = groupKey;
            this.isInboxOnly = isInboxOnly;
            this.isSummaryOnly = isSummaryOnly;
            this.isSilent = isSilent;
            this.shouldDismissOnClick = shouldDismissOnClick;
            this.showSystemDefaultDismissButton = showSystemDefaultDismissButton;
            this.autoDismissSeconds = autoDismissSeconds;
            this.dismissTime = autoDismissSeconds;
        }
    }

    public static final class TemplateData {
        public final long timestamp;

        public TemplateData(long timestamp) {
            this.timestamp = timestamp;
        }
    }

    @Override
    public String toString() {
        // Shows three fields only, so the payload stays out of log text.
        return "CampaignData(campaignId=" + campaignId + ", type=" + type + ", channelId=" + channelId + ")";
    }
}
