/*
 * Turns an index into a fixed InAppHelper log message. InAppHelper creates one with an index and
 * passes it to Logger or LogContext, and the text is chosen only when invoke runs.
 */
package inapp.helper;

import functions.MessageSupplier;
public final class InAppLogSupplier implements MessageSupplier {
   public final int index;
   public final InAppHelper helper;

   public InAppLogSupplier(InAppHelper helper, int index) {
      this.index = index;
      this.helper = helper;
   }

   @Override
   public final Object invoke() {
      // InAppHelper passes 2, 4, 5, 6 and 7; 7, like any value outside 0 to 6, takes the default
      // getSelfHandledInApp() text.
      switch(this.index) {
      case 0:
         // Each branch's getClass call throws NullPointerException when helper is null; the
         // returned text does not otherwise depend on helper.
         this.helper.getClass();
         return "InApp_9.1.1_MoEInAppHelper setSelfHandledListener() : Setting self handled listener";
      case 1:
         this.helper.getClass();
         return "InApp_9.1.1_MoEInAppHelper selfHandledDismissed() : ";
      case 2:
         this.helper.getClass();
         return "InApp_9.1.1_MoEInAppHelper showInApp() : Instance not initialised, cannot process further";
      case 3:
         this.helper.getClass();
         return "InApp_9.1.1_MoEInAppHelper showNudge() : Instance not initialised, cannot process further";
      case 4:
         this.helper.getClass();
         return "InApp_9.1.1_MoEInAppHelper getSelfHandledInApp() : Instance not found";
      case 5:
         this.helper.getClass();
         return "InApp_9.1.1_MoEInAppHelper getSelfHandledInApps() : Instance not found";
      case 6:
         this.helper.getClass();
         return "InApp_9.1.1_MoEInAppHelper getSelfHandledInApps() : ";
      default:
         this.helper.getClass();
         return "InApp_9.1.1_MoEInAppHelper getSelfHandledInApp() : ";
      }
   }
}
