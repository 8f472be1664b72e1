/*
 * Supplies the log line for a CampaignMeta response parse, chosen by an id fixed at construction.
 * invoke() hands the meta's tag and a fixed method label to StringUtils.concat.
 */
package campaigns;

import app.events.CampaignMeta;

import functions.MessageSupplier;

import text.StringUtils;

public final class CampaignResponseLogMessage implements MessageSupplier {
    public final int messageId;
    public final CampaignMeta instanceMeta;

    public CampaignResponseLogMessage(CampaignMeta campaignMeta, int i) {
        this.messageId = i;
        this.instanceMeta = campaignMeta;
    }

    @Override
    public final Object invoke() {
        switch (this.messageId) {
            // Ids 0, 1 and 2 all give the same plural label, " campaignsFromResponse() : ". The id
            // therefore does not change their text.
            case 0:
                CampaignMeta campaignMeta = this.instanceMeta;
                return StringUtils.concat(new StringBuilder(), campaignMeta.tag, " campaignsFromResponse() : ");
            case 1:
                CampaignMeta campaignMeta2 = this.instanceMeta;
                return StringUtils.concat(new StringBuilder(), campaignMeta2.tag, " campaignsFromResponse() : ");
            case 2:
                CampaignMeta campaignMeta3 = this.instanceMeta;
                return StringUtils.concat(new StringBuilder(), campaignMeta3.tag, " campaignsFromResponse() : ");
            // Any other id, negatives included, gets the singular campaignFromResponse() label.
            default:
                CampaignMeta campaignMeta4 = this.instanceMeta;
                return StringUtils.concat(new StringBuilder(), campaignMeta4.tag, " campaignFromResponse() : ");
        }
    }
}
