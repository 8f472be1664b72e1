package model;

/** What an in-app campaign is: its id and the template it is shown with. */
public final class CampaignMeta {
    public final String campaignId;
    public final String templateType;

    public CampaignMeta(String campaignId, String templateType) {
        this.campaignId = campaignId;
        this.templateType = templateType;
    }
}
