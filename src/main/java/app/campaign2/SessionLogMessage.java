/*
 * Builds log text for a session controller only when asked. Each instance captures a controller
 * and a numeric message id, and invoke() picks a fixed message by that id, prefixed with the
 * controller's tag. Controller fields are read inside invoke(), not in the constructor, so the tag
 * and user session shown are whatever the controller holds when the logger calls it.
 */
package app.campaign2;

import functions.MessageSupplier;

/** Log Messages */
public final class SessionLogMessage implements MessageSupplier {
   /**
    * Selects the message in invoke(). Ids 0 through 25 have their own text, and every other value,
    * including negatives, falls to the default text.
    */
   public final int messageId;
   public final SessionController sessionController;

   /**
    * The arguments come in a different order from the fields: controller first, then the id.
    */
   public SessionLogMessage(SessionController sessionController, int i) {
       this.messageId = i;
       this.sessionController = sessionController;
   }

    @Override
   public final Object invoke() {
      int i = this.messageId;
      SessionController controller = this.sessionController;
      switch (i) {
         case 0:
            return controller.tag + " deleteUserSession() : ";
         case 1:
            return controller.tag + " onSdkEnabled() : ";
         case 2:
            return controller.tag + " createNewSession() : ";
         case 3:
            return controller.tag + " onNotificationClickedForAnotherInstance() : ";
         case 4:
            // Appends the controller's current userSession, so the text reflects the session at
            // the moment invoke() runs rather than at construction; cases 8, 11 and 13 do the
            // same.
            return controller.tag + " createAndPersistNewSession() : " + controller.userSession;
         case 5:
            return controller.tag + " onSdkDisabled() : ";
         case 6:
            return controller.tag + " onNotificationClicked() : ";
         case 7:
            return controller.tag + " onAppClose() : ";
         case 8:
            return controller.tag + " onActivityStart() : Existing session: " + controller.userSession;
         case 9:
            return controller.tag + " onActivityStart() : App Open already processed.";
         case 10:
            return controller.tag + " updateSessionIfRequired() : No saved session, creating a new session.";
         case 11:
            return controller.tag + " updateSessionIfRequired() : Current Session: " + controller.userSession;
         case 12:
            return controller.tag + " updateSessionIfRequired() : updating traffic source";
         case 13:
            return controller.tag + " updateSessionIfRequired() : Updated Session: " + controller.userSession;
         case 14:
            return controller.tag + " updateSessionIfRequired() : Cannot update existing session, will create new session if required.";
         case 15:
            return controller.tag + " updateSessionIfRequired() : Previous session expired, creating a new one.";
         case 16:
            return controller.tag + " updateSessionIfRequired() : Source changed, will create a new session";
         case 17:
            return controller.tag + " updateUserSessionIfRequired() : ";
         // Gives the same text as case 17, so ids 17 and 18 produce identical output.
         case 18:
            return controller.tag + " updateUserSessionIfRequired() : ";
         case 19:
            return controller.tag + " onEventTracked() : Non interactive event, return";
         case 20:
            return controller.tag + " onEventTracked() : User attribute tracked, return";
         case 21:
            return controller.tag + " onEventTracked() : Source not processed yet, creating a new session.";
         case 22:
            return controller.tag + " onEventTracked() : App is in foreground, return";
         case 23:
            return controller.tag + " onEventTracked() : No existing session, creating new one.";
         case 24:
            return controller.tag + " onEventTracked() : Session expired.";
         case 25:
            return controller.tag + " onEventTracked() : ";
         // Reached for id 26 and for any id outside 0 to 25; for example, both 99 and -1 produce
         // this batching message.
         default:
            return controller.tag + " batchPreviousDataAndCreateNewSession() : Will batch data and create a new session.";
      }
   }
}
