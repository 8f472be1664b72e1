/*
 * Produces session log text with a traffic source appended. The constructor captures a controller,
 * a source and an id, and invoke() chooses one of three texts, reading the controller's tag at
 * call time.
 */
package app.campaign2;

import analytics.TrafficSource;
import functions.MessageSupplier;

public final class SessionSourceLogMessage implements MessageSupplier {
   public final int messageId;
   public final SessionController sessionController;
   public final TrafficSource trafficSource;

   public SessionSourceLogMessage(SessionController sessionController, TrafficSource trafficSource, int i) {
       this.messageId = i;
       this.sessionController = sessionController;
       this.trafficSource = trafficSource;
   }

   @Override 
   public final Object invoke() {
      int i = this.messageId;
      TrafficSource trafficSource = this.trafficSource;
      SessionController controller = this.sessionController;
      // Ids 0 and 1 select the notification-click and new-source texts; any other id, such as 2 or
      // -1, gives the computed-source text.
      switch (i) {
         case 0:
            return controller.tag + " onNotificationClicked() : Source: " + trafficSource;
         case 1:
            return controller.tag + " updateSessionIfRequired() : New source: " + trafficSource;
         default:
            return controller.tag + " updateUserSessionIfRequired() : Computed Source: " + trafficSource;
      }
   }
}
