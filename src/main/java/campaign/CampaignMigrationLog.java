/*
 * Builds a migration log line only when invoke runs. The type picks a migrateCampaignListTable or
 * migratePushRepostCampaignsTable text, and the helper's counter field is read at that moment as
 * the prefix.
 */
package campaign;

import functions.MessageSupplier;
import app.sdk.util.SdkHelper;
import text.StringUtils;

public final class CampaignMigrationLog implements MessageSupplier {
    // Selects which log message this supplier produces.
    public final int type;
    public final SdkHelper helper;

    public CampaignMigrationLog(SdkHelper sdkHelper, int type) {
        this.type = type;
        this.helper = sdkHelper;
    }

    @Override // functions.MessageSupplier
    public final Object invoke() {
        int i = this.type;
        SdkHelper sdkHelper = this.helper;
        // Types 0 to 2 cover the campaign list table, and types 3, 4 and default cover the push
        // repost table; any other value, such as 5 or -1, gives the bare
        // "migratePushRepostCampaignsTable() : " label.
        switch (i) {
            case 0:
                // counter is cast to String, so invoke throws ClassCastException if that field
                // holds any other type.
                return StringUtils.concatenate(new StringBuilder(), (String) sdkHelper.counter, " migrateCampaignListTable() : will migrate data");
            case 1:
                return StringUtils.concatenate(new StringBuilder(), (String) sdkHelper.counter, " migrateCampaignListTable() : migration completed");
            case 2:
                return StringUtils.concatenate(new StringBuilder(), (String) sdkHelper.counter, " migrateCampaignListTable() : ");
            case 3:
                return StringUtils.concatenate(new StringBuilder(), (String) sdkHelper.counter, " migratePushRepostCampaignsTable() : will migrate data");
            case 4:
                return StringUtils.concatenate(new StringBuilder(), (String) sdkHelper.counter, " migratePushRepostCampaignsTable() : migration completed");
            default:
                return StringUtils.concatenate(new StringBuilder(), (String) sdkHelper.counter, " migratePushRepostCampaignsTable() : ");
        }
    }
}
