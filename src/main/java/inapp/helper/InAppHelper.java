/*
 * Entry points for in-app messaging, mostly keyed by an app or workspace id. Each looks up the
 * SdkInstance through CoreSdkStatus, takes that instance's InAppController from CampaignCache and
 * delegates to it. The context methods replace the controller's campaign filter, then log and
 * dispatch a SessionChangedEvent carrying the current state. When no instance is found, the
 * listener getters print a log and post a LogRunnable to the main thread, showInApp only logs and
 * returns, and the context methods do nothing. selfHandledShown instead works on the default
 * instance, tracks the impression and queues a state-update job.
 */
package inapp.helper;

import android.content.Context;

import callbacks.SelfHandledListener;

import crypto.BitmapRequest;

import kotlin.collections.EmptySet;

import analytics.ImpressionTracker;
import common.LogRunnable;

import contracts.Component;

import inapp.messages.MessageSupplier;

import testinapp.SessionChangedEvent;

import inapp.CampaignCache;
import inapp.LogMessageSupplier;
import inapp.ControllerLogMessage;
import inapp.InAppController;
import inapp.InAppStorage;
import inapp.ShowCampaignRunnable;

import java.util.Objects;
import java.util.Set;

import listeners.CampaignListener;

import app.logger.Logger;
import app.logger.LogContext;


import parsing.ExpectedValue;

import app.events.CoreSdkStatus;

import app.config2.SdkInstance;

import campaign.data.SelfHandledCampaignData;

import status.CampaignState;

import taskmanager.Job;
import taskmanager.TaskHandler;

import app.utils.SdkUtils;

import threading.MainThread;

public final class InAppHelper implements Component, ExpectedValue {
   public static InAppHelper current;
   /**
    * getInstance always returns this object; contextInstance and workspaceInstance are separate
    * instances also built at class load.
    */
   public static final InAppHelper instanceHolder = new InAppHelper();
   public static final InAppHelper contextInstance = new InAppHelper();
   public static final InAppHelper workspaceInstance = new InAppHelper();

   public static InAppHelper getInstance() {
      return instanceHolder;
   }

   /**
    * Clears any context filter by giving the controller an empty set, then reports the reset;
    * nothing happens when appId has no SdkInstance.
    */
   public void resetContext(String appId) {
      Objects.requireNonNull(appId, "appId");
      SdkInstance sdkInstance = CoreSdkStatus.getInstance(appId);
      if(sdkInstance != null) {
         CampaignCache.getController(sdkInstance).setCampaignFilter((Set)EmptySet.INSTANCE);
         // The event is created after setCampaignFilter, so InAppStorage.getCurrentState is read
         // once the new filter is in place; the event is logged before it is dispatched.
         SessionChangedEvent event = new SessionChangedEvent("CONTEXT_RESET", InAppStorage.getCurrentState(sdkInstance));
         Logger.log(sdkInstance.logger, 0, null, null, new MessageSupplier(event, 2), 7);
         SdkUtils.dispatchInternalEvent(sdkInstance, event);
      }
   }

   /**
    * Records that a self-handled campaign was shown, always against the default SdkInstance rather
    * than one chosen by id; nothing happens without a default instance or when in-app is disabled
    * for it.
    */
   public void selfHandledShown(Context context, SelfHandledCampaignData data) {
      Objects.requireNonNull(data, "data");
      // campaignData must be a BitmapRequest, since each use casts it, and the cast in the final
      // handleTestInAppShown call sits outside the try.
      Object campaign = data.campaignData;
      SdkInstance defaultInstance = CoreSdkStatus.defaultInstance;
      if(defaultInstance != null) {
         if(InAppStorage.isEnabled(context, defaultInstance)) {
            InAppController controller = CampaignCache.getController(defaultInstance);
            SdkInstance sdkInstance = controller.sdkInstance;

            try {
               Logger.log(sdkInstance.logger, 0, null, null, new LogMessageSupplier(1, controller, data), 7);
               // Impression tracking is called directly, while the campaign state update is handed
               // to the instance's TaskHandler as a job.
               ImpressionTracker.trackImpression(context, (BitmapRequest)campaign, sdkInstance);
               TaskHandler taskHandler = sdkInstance.taskHandler;
               CampaignState status = CampaignState.SHOWN;
               String campaignId = ((BitmapRequest)campaign).campaignId;
               // A null campaignId throws here, before the job is queued, and the catch below
               // handles it.
               Objects.requireNonNull(campaignId, "campaignId");
               taskHandler.execute(new Job("INAPP_UPDATE_CAMPAIGN_STATE_TASK", false, new ShowCampaignRunnable(context, sdkInstance, campaignId, 0)));
            } catch (Throwable e) {
               Logger.log(sdkInstance.logger, 1, e, null, new ControllerLogMessage(controller, 2), 4);
            }

            // Runs whether or not the try block succeeded, using the same default instance.
            SdkUtils.handleTestInAppShown(defaultInstance, ((BitmapRequest)campaign).campaignId);
         }
      }
   }

   /**
    * Replaces the controller's campaign filter with contexts as given, then logs and dispatches a
    * CONTEXT_SET event; it is a no-op for an unknown appId, like resetContext.
    */
   public void setContext(String appId, Set contexts) {
      Objects.requireNonNull(appId, "appId");
      SdkInstance sdkInstance = CoreSdkStatus.getInstance(appId);
      if(sdkInstance != null) {
         CampaignCache.getController(sdkInstance).setCampaignFilter(contexts);
         SessionChangedEvent event = new SessionChangedEvent("CONTEXT_SET", InAppStorage.getCurrentState(sdkInstance));
         Logger.log(sdkInstance.logger, 0, null, null, new MessageSupplier(event, 2), 7);
         SdkUtils.dispatchInternalEvent(sdkInstance, event);
      }
   }

   /**
    * Fixed text for the ExpectedValue contract that depends on no state.
    */
   @Override
   public String expectedDescription() {
      return "expected an Int value";
   }

   /**
    * When the instance exists, this forwards to the controller's showInApp with the listener.
    */
   public void getSelfHandledInApp(Context context, String appId, SelfHandledListener listener) {
      Objects.requireNonNull(appId, "appId");
      SdkInstance sdkInstance = CoreSdkStatus.getInstance(appId);
      if(sdkInstance != null) {
         Logger.log(sdkInstance.logger, 0, null, null, new InAppLogSupplier(this, 7), 7);
         CampaignCache.getController(sdkInstance).showInApp(context, listener);
      } else {
         LogContext companion = app.logger.LogDispatcher.registry;
         LogContext.print(1, null, null, new InAppLogSupplier(this, 4), 6);
         MainThread.post(new LogRunnable(listener, 16));
      }
   }

   /**
    * Same flow as getSelfHandledInApp, but keyed by workspaceId, calling the controller's
    * getSelfHandledInApps and using log indices 6 and 5 and LogRunnable variant 17.
    */
   public void getSelfHandledInApps(Context context, String workspaceId, CampaignListener listener) {
      Objects.requireNonNull(workspaceId, "workspaceId");
      SdkInstance sdkInstance = CoreSdkStatus.getInstance(workspaceId);
      if(sdkInstance != null) {
         Logger.log(sdkInstance.logger, 0, null, null, new InAppLogSupplier(this, 6), 7);
         CampaignCache.getController(sdkInstance).getSelfHandledInApps(context, listener);
      } else {
         LogContext companion = app.logger.LogDispatcher.registry;
         LogContext.print(1, null, null, new InAppLogSupplier(this, 5), 6);
         MainThread.post(new LogRunnable(listener, 17));
      }
   }

   /**
    * Only this method null-checks context. Unlike the getters, an unknown appId only logs with
    * index 2 and returns without notifying anyone; otherwise it defers to the controller's
    * showInAppIfReady.
    */
   public void showInApp(Context context, String appId) {
      Objects.requireNonNull(context, "context");
      Objects.requireNonNull(appId, "appId");
      SdkInstance sdkInstance = CoreSdkStatus.getInstance(appId);
      if(sdkInstance == null) {
         LogContext companion = app.logger.LogDispatcher.registry;
         LogContext.print(0, null, null, new InAppLogSupplier(this, 2), 7);
         return;
      }

      CampaignCache.getController(sdkInstance).showInAppIfReady(context);
   }
}
