package listeners;

import campaign.data.SelfHandledCampaignsData;

/**
 * What the app hands to InAppHelper.getSelfHandledInApps: it gets the self-handled campaigns, or
 * null when the instance is unknown.
 */
public interface CampaignListener {

    void onCampaignsAvailable(SelfHandledCampaignsData data);
}
