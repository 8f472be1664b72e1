/*
 * Builds one of two log lines about animated image styling when invoke runs. Each line starts with
 * the helper's tag and ends with the campaign's file extension.
 */
package app.notification2;

import app.cards.MarshallingHelper;

import functions.MessageSupplier;
import app.payload.CampaignData;

public final class AnimatedImageLogMessage implements MessageSupplier {
  public final int index;
  public final MarshallingHelper metaData;
  public final CampaignData campaign;

  public Object invoke() {
    // Index 0 gives the unsupported-format line; any other index gives the applied line.
    switch (this.index) {
      case 0:
        return this.metaData.tag + " applyAnimatedImageStyle(): Animated Image URL is not in a supported format , " + this.campaign.fileExtension;
    } 
    return this.metaData.tag + " applyAnimatedImageStyle(): Applied Big Picture with Animated Image : " + this.campaign.fileExtension;
  }

  public AnimatedImageLogMessage(MarshallingHelper metaData, CampaignData campaign, int index) {
    this.index = index;
    this.metaData = metaData;
    this.campaign = campaign;
  }
}
