/*
 * Supplies the log line for one ApiManager call, chosen by a numeric id fixed at construction.
 * invoke() reads the manager's tag and hands it to StringUtils.concat along with a fixed call
 * label. Nothing is built until invoke() is called.
 */
package campaigns;

import app.cards2.ApiManager;

import functions.MessageSupplier;

import text.StringUtils;

public final class CampaignLogMessage implements MessageSupplier {
    public final int messageId;
    public final ApiManager instanceMeta;

    public CampaignLogMessage(ApiManager apiManager, int i) {
        this.messageId = i;
        this.instanceMeta = apiManager;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 5 each pick their own label. For example, id 3 pairs the tag with "
        // fetchCampaignsPayload() : ". Ids 0 and 1 both name uploadTestInAppEvents(); only id 0
        // carries extra wording after the name.
        switch (this.messageId) {
            case 0:
                ApiManager apiManager = this.instanceMeta;
                return StringUtils.concat(new StringBuilder(), apiManager.tag, " uploadTestInAppEvents(): Uploading Test InApp Events");
            case 1:
                ApiManager apiManager2 = this.instanceMeta;
                return StringUtils.concat(new StringBuilder(), apiManager2.tag, " uploadTestInAppEvents() : ");
            case 2:
                ApiManager apiManager3 = this.instanceMeta;
                return StringUtils.concat(new StringBuilder(), apiManager3.tag, " fetchCampaignMeta() : ");
            case 3:
                ApiManager apiManager4 = this.instanceMeta;
                return StringUtils.concat(new StringBuilder(), apiManager4.tag, " fetchCampaignsPayload() : ");
            case 4:
                ApiManager apiManager5 = this.instanceMeta;
                return StringUtils.concat(new StringBuilder(), apiManager5.tag, " fetchCampaignPayload() : ");
            case 5:
                ApiManager apiManager6 = this.instanceMeta;
                return StringUtils.concat(new StringBuilder(), apiManager6.tag, " fetchTestCampaign() : ");
            // Every id outside 0 to 5, including negatives, falls through to the uploadStats()
            // label. A new id must get its own case above this one, or it will log as
            // uploadStats().
            default:
                ApiManager apiManager7 = this.instanceMeta;
                return StringUtils.concat(new StringBuilder(), apiManager7.tag, " uploadStats() : ");
        }
    }
}
