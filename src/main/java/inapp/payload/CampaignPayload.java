package inapp.payload;

/** A campaign ready for display, keyed by its id. The log text names it InAppCampaign. */
public final class CampaignPayload {

    public final String campaignId;

    public CampaignPayload(String campaignId) {
        this.campaignId = campaignId;
    }
}
