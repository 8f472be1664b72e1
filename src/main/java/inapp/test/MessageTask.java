/*
 * Pairs a type code with a target and an argument so one WorkerRunnable class can carry many small
 * actions. run switches on type and casts target and argument to the classes that case needs, so
 * all three must be built to match or run fails with ClassCastException. The actions cover test
 * in-app event processing, trigger campaign evaluation, worker queue bookkeeping, shutdowns that
 * complete a TaskCompletionSource, and calls or replies over Flutter channels. Cases 3 and 12
 * delegate to updateQueue and startBackgroundIsolate, and the default case uses the channel that
 * startBackgroundIsolate stores on the DownloadWorker.
 */
package inapp.test;

import account.PlatformInfo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import appinfo.AppInfoProvider;

import core.tasks.InAppUtils;

import callbackapi.CallbackApi;

import app.dispatch.PigeonMessageChannel.Codec;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import com.google.android.gms.tasks.TaskCompletionSource;

import io.flutter.embedding.engine.dart.DartExecutor;

import io.flutter.embedding.engine.dart.DartExecutor.DartCallback;

import testinapp.SessionChangedEvent;

import firebasecore.FirebaseInitializer;

import firebaseplugin.FirebasePluginHandler;

import io.flutter.embedding.engine.FlutterEngine;

import startup.AnalyticsHub;

import io.flutter.FlutterInjector;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import io.flutter.view.FlutterCallbackInformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import json.JsonMapper;


import app.logger.Logger;

import maps.MapsApiHost;
import app.maps.MapsPigeonCodec;
import maps.ReplyCallback;
import maps.TileCoordinates;
import maps.TileOverlayApi;

import org.json.JSONObject;

import app.dispatch.PigeonMessageChannel;

import app.campaign2.SerializerLambda;

import app.engage.CoreHelper;

import app.config2.Event;

import app.messaging2.SdkLogs;

import sessions.SessionChannel;

import sinks.EventSinkHolder;

import core.trigger.CampaignHandler;
import trigger.CampaignMapSupplier;
import trigger.EvaluationLogSupplier;
import trigger.TriggerLogSupplier;

import core.model.TriggerAttribute;

import kotlin.Pair;

import vn.hunghd.flutterdownloader.DownloadWorker;

import webview.WebViewApiHost;
import webview.WebViewApiHostImpl;
import webview.WebViewHostHolder;
import webview.WebViewJavaScriptChannel;
import webview.WebViewReplyCallback;

import tasks.WorkerRunnable;

import worker.BackgroundWorker;
import worker.PendingTask;
import workers.ResponseHolder;

import workqueue.WorkerQueue;

// Runs one of several deferred actions, chosen by type, on a target and an argument.
public final class MessageTask implements WorkerRunnable {
   /**
    * Selects the action in run: 0 to 12 have their own cases, and every other value falls to the
    * default method-channel call.
    */
   public final int type;
   public final Object target;
   public final Object argument;

   public MessageTask(int type, Object target, Object argument) {
      this.type = type;
      this.target = target;
      this.argument = argument;
   }

   /**
    * Moves worker from the queue's idle set to its active set, then reschedules it and every
    * worker that was already active. All of this happens under the queue's monitor, so the sets
    * and the keyed map change together.
    */
   private final void updateQueue() {
      WorkerQueue queue = (WorkerQueue)this.target;
      BackgroundWorker worker = (BackgroundWorker)this.argument;
      synchronized(queue) {
         // Snapshot taken before worker is added, so the loop below reschedules only workers
         // active beforehand, which includes worker itself if it was already active.
         HashSet<BackgroundWorker> previous = new HashSet<>((Set)queue.active);
         ((Set)queue.idle).remove(worker);
         ((Set)queue.active).add(worker);
         PendingTask pending = worker.pending;
         // completed is true only when the worker has a pending task whose response payload
         // reports completion.
         boolean completed = false;
         if(pending != null) {
            CoreHelper response = pending.response;
            if(response != null && ((ResponseHolder)response.payload).isCompleted()) {
               completed = true;
            }
         }

         // For an unfinished or absent pending task, drop the keyed entry stored under the task's
         // count; with no pending task or a null count, nothing is removed.
         if(!completed) {
            PendingTask current = worker.pending;
            Integer none = null;
            if((current != null ? current.getCount() : null) != null) {
               Map keyed = (Map)queue.keyed;
               PendingTask task = worker.pending;
               keyed.remove(task != null ? task.getCount() : none);
            }
         }

         // worker is scheduled first, then each previously active worker in the HashSet's
         // unspecified order.
         queue.scheduleWorker(worker);
         for(BackgroundWorker other : previous) {
            queue.scheduleWorker(other);
         }
      }
   }

   /**
    * Starts one shared background Flutter engine for DownloadWorker if none exists, then attaches
    * this worker's background MethodChannel to it with the worker as its call handler.
    */
   private final void startBackgroundIsolate() {
      DownloadWorker worker = (DownloadWorker)this.target;
      Context context = (Context)this.argument;
      AtomicBoolean started = DownloadWorker.isolateStarted;
      Objects.requireNonNull(worker, "this$0");
      Objects.requireNonNull(context, "$context");
      // Locking on the shared isolateStarted object means the null check and engine creation run
      // for only one worker at a time.
      synchronized(DownloadWorker.isolateStarted) {
         if(DownloadWorker.backgroundFlutterEngine == null) {
            SharedPreferences preferences = context.getSharedPreferences("vn.hunghd.downloader.pref", 0);
            Objects.requireNonNull(preferences, "getSharedPreferences(...)");
            // The Dart callback handle saved in preferences; 0 is returned when none has been
            // stored.
            long callbackHandle = preferences.getLong("callback_dispatcher_handle_key", 0L);
            Context appContext = worker.getApplicationContext();
            // The engine is stored before the callback lookup, so it is already set even if the
            // lookup below fails.
            DownloadWorker.backgroundFlutterEngine = new FlutterEngine(appContext, null, false);
            FlutterCallbackInformation information = FlutterCallbackInformation.lookupCallbackInformation(callbackHandle);
            // Returning here leaves the whole method, so this worker gets no background channel on
            // this call.
            if(information == null) {
               worker.log("Fatal: failed to find callback");
               return;
            }

            String appBundlePath = FlutterInjector.instance().flutterLoader().findAppBundlePath();
            Objects.requireNonNull(appBundlePath, "findAppBundlePath(...)");
            AssetManager assets = worker.getApplicationContext().getAssets();
            FlutterEngine engine = DownloadWorker.backgroundFlutterEngine;
            if(engine != null) {
               DartExecutor dartExecutor = engine.getDartExecutor();
               if(dartExecutor != null) {
                  dartExecutor.executeDartCallback(new DartCallback(assets, appBundlePath, information));
               }
            }
         }
      }

      // The engine is read again outside the lock; requireNonNull throws if it is still null.
      FlutterEngine engine = DownloadWorker.backgroundFlutterEngine;
      Objects.requireNonNull(engine);
      DartExecutor dartExecutor = engine.getDartExecutor();
      (worker.backgroundChannel = new MethodChannel(dartExecutor, "vn.hunghd/downloader_background")).setMethodCallHandler(worker);
   }

   @Override
   public final void run() {
      // Each case treats target and argument as the types its casts name; a mismatch with type
      // throws ClassCastException.
      switch(this.type) {
      case 0:
         ((TestInAppEventProcessor)this.target).processEvent((SessionChangedEvent)this.argument);
         break;
      // Evaluates the event against trigger campaigns while holding handler.lock, so evaluations
      // through one handler run one at a time.
      case 1: {
         CampaignHandler handler = (CampaignHandler)this.target;
         Event event = (Event)this.argument;
         Objects.requireNonNull(handler, "this$0");
         Objects.requireNonNull(event, "$event");
         synchronized(handler.lock) {
            try {
               Logger.log(handler.sdkInstance.logger, 0, null, null, new EvaluationLogSupplier(handler, event, 1), 7);
               boolean ready = handler.repository.isInitialized(handler.module);
               // When the repository is not initialised for the module, the event is stored as a
               // suppressed campaign instead of being evaluated.
               if(ready) {
                  String name = event.name;
                  // Null attributes become an empty JSON object; otherwise they are reparsed from
                  // their string form and then enriched with primary and secondary app info.
                  JSONObject attributes = new JSONObject(event.getAttributes() != null ? event.getAttributes().toString() : "{}");
                  PlatformInfo info = AppInfoProvider.platformInfoCache;
                  JSONObject enriched = InAppUtils.withAppInfo(attributes, AppInfoProvider.getPrimaryInfo(handler.context), AppInfoProvider.getSecondaryInfo(handler.context));
                  TriggerAttribute trigger = new TriggerAttribute(name, enriched);
                  Logger.log(handler.sdkInstance.logger, 0, null, null, new SdkLogs(7, handler, trigger), 7);
                  Pair primary = handler.evaluatePrimaryEvent(event, trigger);
                  Map primaryFirst = (Map)primary.getFirst();
                  Map primarySecond = (Map)primary.getSecond();
                  Pair secondary = handler.evaluateSecondaryEvent(trigger);
                  Map secondaryFirst = (Map)secondary.getFirst();
                  Map secondarySecond = (Map)secondary.getSecond();
                  // Primary results go in first and secondary results second, so for a duplicate
                  // key the secondary value wins while the key keeps its first position.
                  LinkedHashMap firstResults = new LinkedHashMap<>();
                  firstResults.putAll(primaryFirst);
                  firstResults.putAll(secondaryFirst);
                  LinkedHashMap secondResults = new LinkedHashMap<>();
                  secondResults.putAll(primarySecond);
                  secondResults.putAll(secondarySecond);
                  // The first maps go to notifyCampaignsAvailable and the second maps go to
                  // sendTriggerTestEvent, each only when non-empty.
                  if(!firstResults.isEmpty()) {
                     Logger.log(handler.sdkInstance.logger, 0, null, null, new CampaignMapSupplier(handler, firstResults, 0), 7);
                     handler.repository.notifyCampaignsAvailable(handler.module, firstResults);
                  }

                  if(!secondResults.isEmpty()) {
                     Logger.log(handler.sdkInstance.logger, 0, null, null, new CampaignMapSupplier(handler, secondResults, 1), 7);
                     handler.repository.sendTriggerTestEvent(handler.module, secondResults);
                  }
               } else if(!ready) {
                  Logger.log(handler.sdkInstance.logger, 0, null, null, new TriggerLogSupplier(handler, 16), 7);
                  handler.repository.addSuppressedCampaign(handler.module, event);
               }

               Logger.log(handler.sdkInstance.logger, 0, null, null, new EvaluationLogSupplier(handler, event, 2), 7);
            } catch (Throwable e) {
               Logger.log(handler.sdkInstance.logger, 1, e, null, new TriggerLogSupplier(handler, 17), 4);
            }
         }
         break;
      }
      case 2: {
         BackgroundWorker worker = (BackgroundWorker)this.target;
         PendingTask task = (PendingTask)this.argument;
         // Throws NullPointerException for a null worker before the task's callback runs.
         worker.getClass();
         // The task runs before it is recorded, and the worker's callback sees pending already set.
         task.callback.run();
         worker.pending = task;
         worker.callback.run();
         break;
      }
      case 3:
         this.updateQueue();
         break;
      case 4: {
         EventSinkHolder holder = (EventSinkHolder)this.target;
         String value = (String)this.argument;
         // Sends the string to the holder's event sink as a success value.
         holder.sink.success(value);
         break;
      }
      // Completes source with null after destroying the handler and clearing the shared instances
      // map, or with the exception if either step throws.
      case 5: {
         FirebasePluginHandler handler = (FirebasePluginHandler)this.target;
         TaskCompletionSource source = (TaskCompletionSource)this.argument;
         HashMap instances = FirebasePluginHandler.instances;
         handler.getClass();

         try {
            handler.destroy();
            FirebasePluginHandler.instances.clear();
            source.setResult(null);
         } catch (Exception e) {
            source.setException(e);
         }
         break;
      }
      // Deletes the AnalyticsHub for the given name. An IllegalStateException from delete is
      // ignored so source still succeeds, while a failure from getInstance completes it
      // exceptionally.
      case 6: {
         String name = (String)this.target;
         TaskCompletionSource source = (TaskCompletionSource)this.argument;
         HashMap apps = FirebaseInitializer.apps;

         try {
            AnalyticsHub hub = AnalyticsHub.getInstance(name);

            try {
               hub.delete();
            } catch (IllegalStateException e) {
               // ignored
            }

            source.setResult(null);
         } catch (Exception e) {
            source.setException(e);
         }
         break;
      }
      // Shuts down the session channel and reports success or the thrown exception through source.
      case 7: {
         SessionChannel channel = (SessionChannel)this.target;
         TaskCompletionSource source = (TaskCompletionSource)this.argument;
         channel.getClass();

         try {
            channel.shutdown();
            source.setResult(null);
         } catch (Exception e) {
            source.setException(e);
         }
         break;
      }
      // Replies to a Flutter method call with the list as its success result.
      case 8:
         ((MethodChannel.Result)this.target).success((ArrayList)this.argument);
         break;
      // Runs the Firebase messaging Dart callback for intent in the background isolate, passing
      // the latch along.
      case 9: {
         Intent intent = (Intent)this.target;
         CountDownLatch latch = (CountDownLatch)this.argument;
         FlutterFirebaseMessagingBackgroundService.flutterBackgroundExecutor.executeDartCallbackInBackgroundIsolate(intent, latch);
         break;
      }
      // Requests a tile from Dart. The pigeon channel name is the fixed base plus the callback
      // API's suffix, and the arguments are the tile overlay id, the coordinates and the zoom, in
      // that order.
      case 10: {
         TileOverlayApi api = (TileOverlayApi)this.target;
         TileCoordinates coordinates = (TileCoordinates)this.argument;
         MapsApiHost host = api.owner;
         CallbackApi callbackApi = host.callbackApi;
         // The int zoom is widened and boxed, so it is sent as a Long.
         Long zoom = (long)api.zoom;
         String channelName = "dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.getTileOverlayTile" + (String)callbackApi.suffix;
         BinaryMessenger messenger = (BinaryMessenger)callbackApi.messenger;
         MapsPigeonCodec codec = MapsPigeonCodec.standard;
         PigeonMessageChannel channel = new PigeonMessageChannel(messenger, channelName, codec, null);
         List args = Arrays.asList(new Object[]{host.tileOverlayId, coordinates, zoom});
         // ReplyCallback receives the api and the channel name for handling the Dart reply.
         channel.send(new ArrayList<>(args), new ReplyCallback(api, channelName));
         break;
      }
      // Forwards a JavaScript message to Dart over the pigeon postMessage channel as a two-element
      // list holding the channel object and the message.
      case 11: {
         WebViewJavaScriptChannel javaScriptChannel = (WebViewJavaScriptChannel)this.target;
         String message = (String)this.argument;
         javaScriptChannel.getClass();
         SerializerLambda callback = new SerializerLambda(8);
         WebViewHostHolder host = javaScriptChannel.host;
         host.getClass();
         // A null message throws here, before any channel is created or anything is sent.
         Objects.requireNonNull(message, "messageArg");
         WebViewApiHost api = (WebViewApiHostImpl)host.impl;
         api.getClass();
         Codec codec = api.getCodec();
         BinaryMessenger messenger = ((WebViewApiHostImpl)api).binaryMessenger;
         new PigeonMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", codec, null)
               .send(Arrays.asList(javaScriptChannel, message),
               new WebViewReplyCallback(callback, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", 12));
         break;
      }
      case 12:
         this.startBackgroundIsolate();
         break;
      // Invokes the worker's background channel with the fixed method name and args; if
      // startBackgroundIsolate never set the channel, nothing is sent.
      default: {
         DownloadWorker worker = (DownloadWorker)this.target;
         List args = (List)this.argument;
         AtomicBoolean started = DownloadWorker.isolateStarted;
         Objects.requireNonNull(worker, "this$0");
         Objects.requireNonNull(args, "$args");
         MethodChannel channel = worker.backgroundChannel;
         if(channel != null) {
            channel.invokeMethod("", args, null);
         }
      }
      }
   }
}
