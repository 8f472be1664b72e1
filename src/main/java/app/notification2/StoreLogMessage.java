/*
 * Builds handler log lines about a campaign: index 0 names the campaign id being stored, and any
 * other index the intent lookup.
 */
package app.notification2;

import functions.MessageSupplier;
import app.payload.CampaignData;

public final class StoreLogMessage implements MessageSupplier {
  public final int index;
  public final NotificationHandler handler;
  public final CampaignData campaign;

  public Object invoke() {
    switch (this.index) {
      case 0:
        return this.handler.tag + " storeCampaignId() : Storing campaign id: " + this.campaign.campaignId;
    } 
    // Concatenates the whole campaign object, so the text is whatever CampaignData.toString()
    // produces.
    return this.handler.tag + " getNotificationIntent() : Fetching notification intent. " + this.campaign;
  }

  public StoreLogMessage(NotificationHandler handler, CampaignData campaign, int index) {
    this.index = index;
    this.handler = handler;
    this.campaign = campaign;
  }
}
