/*
 * Builds log lines for the campaign display checks, chosen by an index fixed at construction. Each
 * line starts with the handler's tag and ends with the campaign id.
 */
package app.notification2;

import functions.MessageSupplier;
import inapp.PushToInAppHandler;

import app.payload.CampaignData;

public final class CampaignLogMessage implements MessageSupplier {
  public final int index;
  public final PushToInAppHandler sdkInstance;
  public final CampaignData campaign;

  public Object invoke() {
    // Indices 0 and 1 cover the minimum display criteria check and 2 to 4 the already-shown check;
    // any other index yields the dismiss-previous-campaign line.
    switch (this.index) {
      case 0:
        return this.sdkInstance.tag + " hasMinimumDisplayCriteriaMet() : Validating minimum display criteria, campaign-id: " + this.campaign.campaignId;
      case 1:
        return this.sdkInstance.tag + " hasMinimumDisplayCriteriaMet() : Minimum display criteria met, campaign-id: " + this.campaign.campaignId;
      case 2:
        return this.sdkInstance.tag + " isCampaignAlreadyShown() : Checking if campaign is shown, campaign-id: " + this.campaign.campaignId;
      case 3:
        return this.sdkInstance.tag + " isCampaignAlreadyShown() : Campaign already shown, ignoring. campaign-id: " + this.campaign.campaignId;
      case 4:
        return this.sdkInstance.tag + " isCampaignAlreadyShown() : Campaign is not shown yet, will try to show, campaign-id: " + this.campaign.campaignId;
    } 
    return this.sdkInstance.tag + " shouldDismissPreviousCampaign() : Checking if previous campaign should be dismissed, campaign-id: " + this.campaign.campaignId;
  }

  /**
   * No argument is checked here; sdkInstance and campaign are only dereferenced when invoke runs,
   * so a null fails then and not at construction.
   */
  public CampaignLogMessage(PushToInAppHandler sdkInstance, CampaignData campaign, int index) {
    this.index = index;
    this.sdkInstance = sdkInstance;
    this.campaign = campaign;
  }
}
