package callbacks;

import java.util.List;

import campaigns.InAppCampaign;
import testinapp.CampaignSession;

/**
 * What the app hands to InAppController.showTestCampaign: it gets the test session's campaigns,
 * empty when there are none to show.
 */
public interface TestCampaignListener {

    void onTestCampaignsAvailable(List<InAppCampaign> campaigns, CampaignSession session);
}
