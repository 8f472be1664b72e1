package base;

import app.tasks3.MoEventRecorder;

import crypto.BitmapRequest;

/**
 * What every campaign handed to the app carries: its campaign data and the account meta of the
 * instance it belongs to.
 */
public class BaseCampaignData {

    public final BitmapRequest campaignData;

    public final MoEventRecorder accountMeta;

    public BaseCampaignData(BitmapRequest campaignData, MoEventRecorder accountMeta) {
        this.campaignData = campaignData;
        this.accountMeta = accountMeta;
    }
}
