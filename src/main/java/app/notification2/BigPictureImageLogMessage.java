/*
 * Supplies either a log line naming the campaign's big picture URL or a boolean taken from its
 * display settings, chosen by index.
 */
package app.notification2;

import functions.MessageSupplier;
import app.payload.CampaignData;

import image.ImageStyleConstants;

public final class BigPictureImageLogMessage implements MessageSupplier {
  public final int index;
  public final CampaignData campaign;

  public Object invoke() {
    switch (this.index) {
      case 0:
        return "buildImageNotification(): Applied Big Picture with Image : " + this.campaign.bigPictureUrl;
    } 
    // For any index other than 0, the result is the inverse of showSystemDefaultDismissButton:
    // true gives false, and false gives true.
    if (this.campaign.displaySettings.showSystemDefaultDismissButton) {
      int defaultStyle = ImageStyleConstants.DEFAULT_STYLE;
      return false;
    }
    return true;
  }

  public BigPictureImageLogMessage(CampaignData campaign, int index) {
    this.index = index;
    this.campaign = campaign;
  }
}
