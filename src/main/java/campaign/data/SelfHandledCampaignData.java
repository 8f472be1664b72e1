/*
 * Pairs the campaign and account data kept by the base class with one self-handled campaign. The
 * constructor passes the first two to super before it stores the campaign.
 */
package campaign.data;

import app.tasks3.MoEventRecorder;

import base.BaseCampaignData;

import crypto.BitmapRequest;

public final class SelfHandledCampaignData extends BaseCampaignData {
    public final SelfHandledCampaign selfHandledCampaign;

    public SelfHandledCampaignData(BitmapRequest campaignData, MoEventRecorder accountMeta, SelfHandledCampaign selfHandledCampaign) {
        super(campaignData, accountMeta);
        this.selfHandledCampaign = selfHandledCampaign;
    }

    @Override
    public final String toString() {
        // No equals or hashCode is defined here, so instances compare as the base class decides.
        return "SelfHandledCampaignData(campaignData=" + this.campaignData + ",accountMeta=" + this.accountMeta + ", selfHandledCampaign=" + this.selfHandledCampaign;
    }
}
