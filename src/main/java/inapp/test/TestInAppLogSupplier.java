/*
 * Builds a test in-app log message when invoke runs. invoke selects a fixed text by index and
 * passes it, with the processor's tag, to StringUtils.appendAndBuild on a new StringBuilder. The
 * tag is therefore read at invoke time, not when the supplier is created.
 */
package inapp.test;

import functions.MessageSupplier;
import text.StringUtils;

public final class TestInAppLogSupplier implements MessageSupplier {
   public final int index;
   public final TestInAppEventProcessor event;

   /**
    * event must be non-null by the time invoke runs, since every branch reads event.tag.
    */
   public TestInAppLogSupplier(TestInAppEventProcessor event, int index) {
      this.index = index;
      this.event = event;
   }

   @Override
   public final Object invoke() {
      // Indices 0 to 6 pick their own text; 7 and any other value use the
      // processPendingTestInAppEvents() text.
      switch(this.index) {
      case 0:
         return StringUtils.appendAndBuild(new StringBuilder(), this.event.tag, " trackTestInAppEvent() : Track test InApp event if required");
      case 1:
         return StringUtils.appendAndBuild(new StringBuilder(), this.event.tag, " processTestInAppEvent(): Test InApp Session Not found, returning");
      case 2:
         return StringUtils.appendAndBuild(new StringBuilder(), this.event.tag, " processTestInAppEvent(): Session Termination in Progress, Adding Event to Cache");
      case 3:
         return StringUtils.appendAndBuild(new StringBuilder(), this.event.tag, " processTestInAppEvent(): TestInAppCampaign Meta Not found, adding it to cache");
      case 4:
         return StringUtils.appendAndBuild(new StringBuilder(), this.event.tag, " processTestInAppEvent(): TestInAppEvent cannot be tracked for campaign type");
      case 5:
         return StringUtils.appendAndBuild(new StringBuilder(), this.event.tag, " processTestInAppEvent(): TestInApp Session is Expired, Returning. ");
      case 6:
         return StringUtils.appendAndBuild(new StringBuilder(), this.event.tag, " trackTestInAppEvent(): ");
      default:
         return StringUtils.appendAndBuild(new StringBuilder(), this.event.tag, " processPendingTestInAppEvents() : Processing Pending Test InApp Events");
      }
   }
}
