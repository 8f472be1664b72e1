/*
 * Builds log lines for campaign storage operations only when invoke runs. Each line is the store's
 * logTag followed by a method label that the type code selects.
 */
package campaign;

import functions.MessageSupplier;
import text.StringUtils;

public final class CampaignStorageLog implements MessageSupplier {
    // Selects which log message this supplier produces.
    public final int type;
    /**
     * logTag is read from this store each time invoke runs, not copied at construction.
     */
    public final CampaignStore store;

    public CampaignStorageLog(CampaignStore campaignStore, int type) {
        this.type = type;
        this.store = campaignStore;
    }

    @Override // functions.MessageSupplier
    public final Object invoke() {
        int i = this.type;
        CampaignStore campaignStore = this.store;
        // Codes 0 to 13 map to fixed labels, and some labels repeat: 0 and 11 both give
        // storeCampaign(), while 4 and 6 both give doesCampaignExists(). The message alone
        // therefore can't tell those codes apart.
        switch (i) {
            case 0:
                return StringUtils.concatenate(new StringBuilder(), campaignStore.logTag, " storeCampaign() : ");
            case 1:
                return StringUtils.concatenate(new StringBuilder(), campaignStore.logTag, " clearData() : ");
            case 2:
                return StringUtils.concatenate(new StringBuilder(), campaignStore.logTag, " updatePushPermissionRequestCount() : ");
            case 3:
                return StringUtils.concatenate(new StringBuilder(), campaignStore.logTag, " getPushPermissionRequestCount() : ");
            case 4:
                return StringUtils.concatenate(new StringBuilder(), campaignStore.logTag, " doesCampaignExists() : ");
            case 5:
                return StringUtils.concatenate(new StringBuilder(), campaignStore.logTag, " isLatestNotification() : ");
            case 6:
                return StringUtils.concatenate(new StringBuilder(), campaignStore.logTag, " doesCampaignExists() : ");
            case 7:
                // Type 7 is the only code whose text is a full sentence. Every other label ends in
                // " : ".
                return StringUtils.concatenate(new StringBuilder(), campaignStore.logTag, " updateNotificationClick() : Cannot update click, received time not present");
            case 8:
                return StringUtils.concatenate(new StringBuilder(), campaignStore.logTag, " updateNotificationClick() : ");
            case 9:
                return StringUtils.concatenate(new StringBuilder(), campaignStore.logTag, " getLastCampaignWithNotificationId() : ");
            case 10:
                return StringUtils.concatenate(new StringBuilder(), campaignStore.logTag, " storeCampaignId() : ");
            case 11:
                return StringUtils.concatenate(new StringBuilder(), campaignStore.logTag, " storeCampaign() : ");
            case 12:
                return StringUtils.concatenate(new StringBuilder(), campaignStore.logTag, " doesCampaignExistInInbox() : ");
            case 13:
                return StringUtils.concatenate(new StringBuilder(), campaignStore.logTag, " getTemplatePayload() : ");
            // Any value outside 0 to 13, such as 14 or -1, yields the getTemplatePayloadCursor()
            // label.
            default:
                return StringUtils.concatenate(new StringBuilder(), campaignStore.logTag, " getTemplatePayloadCursor() : ");
        }
    }
}
