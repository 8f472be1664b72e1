package inapp.payload;

/** A campaign ready for display, keyed by its id. The log text names it InAppCampaign. */
public class CampaignPayload {

    public final String campaignId;

    public final String campaignName;

    /** The campaign's context as sent by the server, handed back with every event of it. */
    public final Object campaignContext;

    /** How the campaign is drawn; null for a self-handled campaign, which the app draws. */
    public final inapp.InAppType inAppType;

    /** Seconds after which the shown campaign is dismissed; 0 keeps it. */
    public final long interval;

    /** How the campaign is laid out, e.g. "POP_UP", "FULL_SCREEN", "NON_INTRUSIVE" or "SELF_HANDLED". */
    public final String templateType;

    public CampaignPayload(String campaignId) {
        this(campaignId, null, null, null, 0L, null);
    }

    public CampaignPayload(String campaignId, String campaignName, Object campaignContext, inapp.InAppType inAppType, long interval, String templateType) {
        this.templateType = templateType;
        this.campaignId = campaignId;
        this.inAppType = inAppType;
        this.interval = interval;
        this.campaignName = campaignName;
        this.campaignContext = campaignContext;
    }

    @Override
    public String toString() {
        return "CampaignPayload(campaignId=" + campaignId + ", campaignName=" + campaignName + ")";
    }
}
