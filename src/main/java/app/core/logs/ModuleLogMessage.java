/*
 * Maps an integer variant to one of a fixed set of log strings for core, geofence and in-app code,
 * holding no other state. invoke() switches on the variant set in the constructor; variants 0 to
 * 28 each pick a message, and any other value, including negatives, falls to the default text.
 * Most branches return a literal; variant 9 delegates to GeofenceJobIntentService.a() and variant
 * 17 appends a live static field.
 */
package app.core.logs;

import com.moengage.geofence.internal.GeofenceJobIntentService;

import functions.MessageSupplier;

import inapp.ActivityTrackingHub;
import inapp.DeliveryLogger;
import inapp.InAppStorage;

import java.util.HashMap;
import java.util.Map;

public final class ModuleLogMessage implements MessageSupplier {
    /**
     * Chooses the message in invoke(); it is final, so one instance always logs the same text.
     */
    public final int variant;

    public ModuleLogMessage(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // The unused static reads below load the owning module classes before logging.
        switch (variant) {
            case 0:
                return "Core_Utils getAppVersionMeta() : ";
            case 1:
                return "Core_Utils getIntegratedModuleInfo : failed loading modules";
            // Variants 2 to 4 cover the canProcessRequestInCurrentState() checks: the start of the
            // check, then the account-disabled and the storage or API-disabled refusals.
            case 2:
                return "Core_Utils canProcessRequestInCurrentState() : Check if SDK can process request  in current state.";
            case 3:
                return "Core_Utils canProcessRequestInCurrentState() : Account Disabled, cannot process request.";
            case 4:
                return "Core_Utils canProcessRequestInCurrentState() : Storage and/or API call are disabled, cannot process request";
            case 5:
                return "Core_Utils getNetworkType() : ";
            case 6:
                return "Core_DeviceUtils getAndroidId()";
            case 7:
                return "Core_Mapper fromJson() : ";
            case 8:
                return "Core_Mapper featureStatusToJson() : ";
            case 9:
                // Returns whatever GeofenceJobIntentService.a() returns, so this variant's text is
                // decided outside this class and fetched again on each invoke().
                return GeofenceJobIntentService.a();
            case 10:
                return "Geofence_5.0.1_GeofenceJobIntentService enqueueWork() : ";
            case 11:
                HashMap<?, ?> cache = DeliveryLogger.cache;
                return "InApp_9.1.1_DeliveryLogger logDeliveryFailureOnExceptionIfRequired() : ";
            case 12:
                HashMap<?, ?> cache2 = DeliveryLogger.cache;
                return "InApp_9.1.1_DeliveryLogger logDeliveryFailureOnExceptionIfRequired() : Activity is null.  ";
            // Variants 13 and 24 are the only literals here without a module and class prefix in
            // front of the method name.
            case 13:
                return "startNewSession() : ";
            case 14:
                ActivityTrackingHub activityTrackingHub = ActivityTrackingHub.INSTANCE;
                return "InApp_9.1.1_InAppModuleManager unRegisterActivity() : setting null";
            case 15:
                ActivityTrackingHub activityTrackingHub2 = ActivityTrackingHub.INSTANCE;
                return "InApp_9.1.1_InAppModuleManager unRegisterActivity() : ";
            case 16:
                ActivityTrackingHub activityTrackingHub3 = ActivityTrackingHub.INSTANCE;
                return "InApp_9.1.1_InAppModuleManager clearIsShowInAppCalledForInstanceCache() : ";
            case 17:
                ActivityTrackingHub activityTrackingHub4 = ActivityTrackingHub.INSTANCE;
                // Appends ActivityTrackingHub.isShowInAppCalledForInstanceCache as read when
                // invoke() runs, so the line shows the field's contents at logging time rather
                // than when this object was built; a null value prints as "null".
                return "InApp_9.1.1_InAppModuleManager clearIsShowInAppCalledForInstanceCache() : clearing.. "
                        + ActivityTrackingHub.isShowInAppCalledForInstanceCache;
            case 18:
                ActivityTrackingHub activityTrackingHub5 = ActivityTrackingHub.INSTANCE;
                return "InApp_9.1.1_InAppModuleManager resetShowInAppShowState() : Resetting show state.";
            case 19:
                ActivityTrackingHub activityTrackingHub6 = ActivityTrackingHub.INSTANCE;
                return "InApp_9.1.1_InAppModuleManager resetShowInAppShowState(): ";
            case 20:
                ActivityTrackingHub activityTrackingHub7 = ActivityTrackingHub.INSTANCE;
                return "InApp_9.1.1_InAppModuleManager setupOnAppForeground() : Will setup module if needed.";
            case 21:
                ActivityTrackingHub activityTrackingHub8 = ActivityTrackingHub.INSTANCE;
                return "InApp_9.1.1_InAppModuleManager setupOnAppForeground() : Starting setup for InApp module";
            case 22:
                ActivityTrackingHub activityTrackingHub9 = ActivityTrackingHub.INSTANCE;
                return "InApp_9.1.1_InAppModuleManager onAppBackground() : ";
            case 23:
                ActivityTrackingHub activityTrackingHub10 = ActivityTrackingHub.INSTANCE;
                return "InApp_9.1.1_InAppModuleManager addInAppToViewHierarchy(): ";
            case 24:
                return "shownInApp(): ";
            // Variants 25 to 28 and the default all read InAppStorage.listeners and name Utils
            // helpers: a missing Glide library for GIF support, then loadImage steps for Bitmap,
            // Gif and completion.
            case 25:
                Map<?, ?> listeners = InAppStorage.listeners;
                return "InApp_9.1.1_Utils hasGifSupport() Glide library not found";
            case 26:
                Map<?, ?> listeners2 = InAppStorage.listeners;
                return "InApp_9.1.1_Utils loadImage () : src is Bitmap";
            case 27:
                Map<?, ?> listeners3 = InAppStorage.listeners;
                return "InApp_9.1.1_Utils loadImage () : src is Gif";
            case 28:
                Map<?, ?> listeners4 = InAppStorage.listeners;
                return "InApp_9.1.1_Utils loadImage () : completed";
            // Any variant above 28 or below 0 lands here, so an out-of-range number still yields a
            // loadImage message rather than an error.
            default:
                Map<?, ?> listeners5 = InAppStorage.listeners;
                return "InApp_9.1.1_Utils loadImage () : ";
        }
    }
}
