/*
 * Builds log lines for notification-building steps when invoke runs, each prefixed with
 * payload.tag cast to String.
 */
package app.notification2;

import display.DbHelper;

import functions.MessageSupplier;
import app.payload.CampaignData;

public final class NotificationBuilderLogMessage implements MessageSupplier {
  public final int index;
  public final DbHelper payload;

  public Object invoke() {
    switch (this.index) {
      case 0:
        return (String) this.payload.tag + " applyBigTextStyle() : Applying Big Text Style for the notification";
      case 1:
        return (String) this.payload.tag + " setNotificationLargeIcon(): Setting Large Icon Failed.";
      case 2:
        return (String) this.payload.tag + " addActionButtonToNotification() : Adding action buttons";
      case 3:
        return (String) this.payload.tag + " addActionButtonToNotification() : ";
    } 
    // The default branch also casts payload.campaign to CampaignData to read the dismiss time.
    // Indices 0 to 3 never touch the campaign, so only this branch throws ClassCastException if
    // the campaign holds another type.
    return (String) this.payload.tag + " addAutoDismissIfAny() : Dismiss time: " + ((CampaignData) this.payload.campaign).displaySettings.dismissTime;
  }

  public NotificationBuilderLogMessage(DbHelper payload, int index) {
    this.index = index;
    this.payload = payload;
  }
}
