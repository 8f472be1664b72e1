/*
 * Maps an index to a fixed log line for one step of notification handling, click processing,
 * posting, inbox saving or cleanup. Each line is prefixed with the handler's tag and built only
 * when invoke is called. The index is the only thing that selects the text; no other state of the
 * handler is consulted.
 */
package app.notification2;

import functions.MessageSupplier;
public final class NotificationHandlerLogMessage implements MessageSupplier {
  public final int index;
  /**
   * Only its tag is read by invoke.
   */
  public final NotificationHandler handler;

  public Object invoke() {
    // Indices 8 and 9 have no case, so, like 26 and above or negative values, they fall through to
    // the server-driven config line.
    switch (this.index) {
      case 0:
        return this.handler.tag + " notifyNotificationCleared() : Notifying notification Clear/dismiss";
      case 1:
        return this.handler.tag + " onNotificationClick() : Will process notification click.";
      case 2:
        return this.handler.tag + " onNotificationClick() : Application handled redirection, will not process further.";
      case 3:
        return this.handler.tag + " onNotificationClick() : SDK processing notification click";
      case 4:
        // Entries 4, 6, 13, 17, 21, 24 and 25 end with a bare method name and colon, with no
        // detail text of their own.
        return this.handler.tag + " onNotificationClick() : ";
      case 5:
        return this.handler.tag + " handleNotification() : Will process notification payload.";
      case 6:
        return this.handler.tag + " handleNotification() : ";
      case 7:
        // Case 7 uses the handleNotification() prefix, while case 23 gives the
        // processInboxOnlyCampaign() wording for the inbox-only path.
        return this.handler.tag + " handleNotification() : Campaign should only be saved in inbox, will save and return.";
      case 10:
        return this.handler.tag + " handleNotification() : Build image notification.";
      case 11:
        return this.handler.tag + " handleNotification() : re-posting not required.";
      case 12:
        return this.handler.tag + " handleNotification() : Posting Notification Update as silent";
      case 13:
        return this.handler.tag + " postNotificationProcessing() : ";
      case 14:
        return this.handler.tag + " postNotificationProcessing() : Will add campaign to inbox if needed";
      case 15:
        return this.handler.tag + " postNotificationProcessing() : completed postNotificationProcessing()";
      case 16:
        return this.handler.tag + " notifyNotificationReceived() : Notifying notification received if required.";
      case 17:
        return this.handler.tag + " postSummaryNotificationIfRequired(): ";
      case 18:
        return this.handler.tag + " notifyPostNotificationReceived() : Passing onPostNotificationReceived() callback if required";
      case 19:
        return this.handler.tag + " handleShowMultipleNotification() : showMultipleNotification is disabled, cancelling notification update.";
      case 20:
        return this.handler.tag + " buildTemplate() : Will try to build rich notification.";
      case 21:
        return this.handler.tag + " buildNotification() : ";
      case 22:
        return this.handler.tag + " buildNotification() : Applying Big Text Style";
      case 23:
        return this.handler.tag + " processInboxOnlyCampaign() : Campaign need not be shown in notification drawer. Will be saved in inbox.";
      case 24:
        return this.handler.tag + " cancelAlarmForPreviousNotification() : ";
      case 25:
        return this.handler.tag + " removeExistingNotificationFromDrawerIfAny() : ";
    } 
    return this.handler.tag + " processServerDrivenConfig() : Processing server driven config";
  }

  /**
   * Any int is accepted; it is resolved only when invoke runs, and unknown values map to the
   * default line.
   */
  public NotificationHandlerLogMessage(NotificationHandler handler, int index) {
    this.index = index;
    this.handler = handler;
  }
}
