/*
 * Maps an index to a fixed log message for test in-app batching and push helpers. invoke returns
 * only constant strings and reads no other state, so the index alone picks the text.
 */
package inapp.test;

import functions.MessageSupplier;
public final class PushLogSupplier implements MessageSupplier {
   public final int index;

   public PushLogSupplier(int index) {
      this.index = index;
   }

   @Override
   public final Object invoke() {
      // 0 and 1 carry the TestInAppEventHelper prefix, 2 to 6 have no module prefix, 7 to 14 carry
      // the StatsTracker prefix and 15 onward the Utils prefix.
      switch(this.index) {
      case 0:
         return "InApp_9.1.1_TestInAppEventHelper onCampaignEvaluationSuccess(): ";
      case 1:
         return "InApp_9.1.1_TestInAppEventHelper trackSessionChangedEvent(): ";
      case 2:
         return "createAndSaveBatches() : Test InApp Meta is Null";
      case 3:
         return "createAndSaveBatches() : No events and campaign path not changed, returning";
      case 4:
         return "createAndSaveBatches() : No events but campaign path changed, create batch";
      case 5:
         return "hasCampaignPathChanged() : lastSyncedCampaignPath is Null";
      case 6:
         return "buildImageNotification(): Bitmap is null, cannot build Big Picture style";
      case 7:
         return "PushBase_9.1.1_StatsTracker logNotificationDismissed() : ";
      case 8:
         return "PushBase_9.1.1_StatsTracker addAttributesToProperties() : ";
      case 9:
         return "PushBase_9.1.1_StatsTracker addTemplateMetaToProperties() : ";
      case 10:
         return "PushBase_9.1.1_StatsTracker logNotificationClick() : ";
      case 11:
         return "PushBase_9.1.1_StatsTracker logNotificationClick() : Campaign id not present";
      case 12:
         return "PushBase_9.1.1_StatsTracker logNotificationClick() : ";
      case 13:
         return "PushBase_9.1.1_StatsTracker logNotificationImpression() : Campaign Id empty";
      case 14:
         return "PushBase_9.1.1_StatsTracker logNotificationImpression() : ";
      // 15 and 16 share one text, as do 23 and 24, and the separate cases 10 and 12 return
      // identical strings, so the output alone cannot tell these indices apart.
      case 15:
      case 16:
         return "PushBase_9.1.1_Utils clearData() : ";
      case 17:
         return "PushBase_9.1.1_Utils deleteCachedImagesAsync() : ";
      case 18:
         return "PushBase_9.1.1_Utils getActionsFromBundle() : ";
      case 19:
         return "PushBase_9.1.1_Utils deleteCachedImages(): Cannot proceed further campaignId is empty.";
      case 20:
         return "PushBase_9.1.1_Utils deleteCachedImages(): Deletion not required for persistent push notification clicked.";
      case 21:
         return "PushBase_9.1.1_Utils deleteCachedImages() : ";
      case 22:
         return "PushBase_9.1.1_Utils convertBundleToJsonString() : ";
      case 23:
      case 24:
         return "PushBase_9.1.1_Utils notifyTokenAvailable() : ";
      case 25:
         return "PushBase_9.1.1_Utils addPayloadToUri() : ";
      case 26:
         return "PushBase_9.1.1_Utils cancelSnoozeAlarm(): ";
      case 27:
         return "PushBase_9.1.1_Utils cancelRemindLaterAlarm(): ";
      case 28:
         return "PushBase_9.1.1_Utils addNotificationToInboxIfRequired() : Will not add notification to inbox. Skip enabled.";
      // 29, and any index not listed, including negatives, lands here.
      default:
         return "PushBase_9.1.1_Utils addNotificationToInboxIfRequired() : ";
      }
   }
}
