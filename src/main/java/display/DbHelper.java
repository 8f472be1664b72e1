/*
 * Reads title, alert and subtext from the campaign payload once, at construction, into Content,
 * with an empty string as the default for each key. Three apply methods then write to a
 * NotificationCompat.Builder passed in: auto-cancel and big-text style, the group key when
 * present, and the content text. Each method sets different builder fields.
 */
package display;

import android.content.Context;
import androidx.core.app.NotificationCompat;
import app.config2.SdkInstance;
import app.payload.CampaignData;

/** Fills a notification builder from a campaign: text, style and group. */
public final class DbHelper {
    public final String tag = "PushBase_9.1.1_NotificationBuilder";
    public final Context context;
    public final SdkInstance sdkInstance;
    public final CampaignData campaign;
    public final Content content;

    public DbHelper(Context context, SdkInstance sdkInstance, CampaignData campaign) {
        this.context = context;
        this.sdkInstance = sdkInstance;
        this.campaign = campaign;
        // The keys gcm_title, gcm_alert and gcm_subtext fill title, message and summary, in that
        // order.
        this.content = new Content(campaign.payload.getString("gcm_title", ""),
                campaign.payload.getString("gcm_alert", ""), campaign.payload.getString("gcm_subtext", ""));
    }

    public static final class Content {
        public final String title;
        public final String message;
        public final String summary;

        public Content(String title, String message, String summary) {
            this.title = title;
            this.message = message;
            this.summary = summary;
        }
    }

    public void applyBaseConfig(NotificationCompat.Builder builder) {
        // Auto-cancel removes the notification when the user taps it.
        builder.setAutoCancel(true);
        // The expanded view shows the full message under the title.
        builder.setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(content.title).bigText(content.message));
    }

    public void applyGroupSettings(NotificationCompat.Builder builder) {
        // A null group key leaves the builder's group as it was.
        if (campaign.details.groupKey != null) {
            builder.setGroup(campaign.details.groupKey);
        }
    }

    public void applyContentText(NotificationCompat.Builder builder) {
        builder.setContentText(content.message);
    }
}
