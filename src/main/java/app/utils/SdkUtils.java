/*
 * Static helpers for an SDK, grouped by task. The font path checks a content provider's package
 * and signing certificates against expected sets, then queries the provider and turns its rows
 * into a FontRequestResult. The campaign helpers build test in-app, delivery-failure and nudge
 * events, and each one goes through dispatchInternalEvent to the instance's event recorder. Other
 * helpers hand work to instance task handlers as Jobs, register three asset-manager message
 * channels, and map stack-trace class names to features stored in shared preferences. Most methods
 * log through LogDispatcher before acting, and shared state is the mutable debugLogging flag and
 * the static signature comparator.
 */
package app.utils;

import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import app.campaign2.SessionController;
import app.campaign2.SessionLogMessage;
import app.dispatch.PigeonMessageChannel;
import codecs.DefaultCodec;
import com.moe.pushlibrary.activities.DeferredLogMessagePair;
import contentquery.PlatformFontProvider;
import app.events.CoreSdkStatus;
import core.tasks.TaggedLogMessage;
import app.tasks.DeferredTask;
import deliverylog.DeliveryFailureLogMessage;
import device.registration.DeviceAddHandler;
import device.registration.DeviceAddMessageSupplier;
import envconfig.EnvironmentConfigSerializer;
import features.FacebookFeature;
import features.FeatureRegistry;
import fontprovider.ByteArrayComparator;
import fontprovider.ContentQueryWrapper;
import fontprovider.FontInfo;
import fontquery.ApiFontProvider;
import fontrequest.FontRequestResult;
import inapp.CampaignCache;
import inapp.InAppStorage;
import inapp.RttConfigSerializer;
import inapp.messages.MessageSupplier;
import inapp.test.PushLogSupplier;
import instrument.FeatureReport;
import common.DelayedIntentTask;
import text.StringUtils;
import kotlinx.serialization.json.Json;
import app.logger.LogDispatcher;
import io.flutter.plugin.common.BinaryMessenger;
import model.AppOpenType;
import app.config2.InSessionAttributes;
import app.config2.SdkInstance;
import nudges.NudgePosition;
import app.tasks3.ModuleContext;
import sdkcore.CampaignEvaluator;
import sdkcore.LocaleProvider;
import analytics.TrafficSource;
import analytics.UserSession;
import states.SessionState;
import app.sdk.util.CardQueryParams;
import app.sdk.util.SdkHelper;
import storage.StorageRegistry;
import taskmanager.Job;
import testinapp.CampaignSession;
import testinapp.SessionChangedEvent;
import values.ValueBox;
import webview.FlutterAssetManagerHandler;
import webview.WebViewApiHost;
import webview.WebViewApiHostImpl;
import webview.WebViewApiRegistrar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SdkUtils {
   /**
    * Gates reportFeatureUsage; while false, that method returns at once and writes nothing.
    */
   public static boolean debugLogging;
   /**
    * Sorts both the provider's signatures and each expected certificate set, so the two lists can
    * be compared position by position whatever their original order.
    */
   public static final ByteArrayComparator signatureComparator = new ByteArrayComparator(0);

   /**
    * Throws NameNotFoundException when no provider resolves for the authority or it belongs to
    * another package. It returns status 1 with a null font array when no certificate set matches;
    * otherwise queryFontProviderApi builds the result with status 0.
    */
   public static FontRequestResult queryFontProvider(Context context, final CardQueryParams params) throws PackageManager.NameNotFoundException {
      final PackageManager packageManager = context.getPackageManager();
      final Resources resources = context.getResources();
      final ProviderInfo providerInfo = packageManager.resolveContentProvider((String) params.authority, 0);
      if (providerInfo == null) {
         throw new PackageManager.NameNotFoundException("No package found for authority: " + (String) params.authority);
      } else if (!providerInfo.packageName.equals((String) params.providerPackage)) {
         throw new PackageManager.NameNotFoundException("Found content provider " + (String) params.authority + ", but package was not " + (String) params.providerPackage);
      } else {
         // The flags value 64 asks the package manager to fill the signatures array that is read
         // here.
         final Signature[] signatures = packageManager.getPackageInfo(providerInfo.packageName, 64).signatures;
         final List<byte[]> signatureList = new ArrayList<byte[]>();
         final Signature[] array = signatures;
         for (final Signature signature : array) {
            signatureList.add(signature.toByteArray());
         }
         // Sorting makes the match independent of order: provider signatures [B, A] and an
         // expected set [A, B] both become [A, B] and compare equal.
         Collections.sort(signatureList, signatureComparator);
         // Certificates passed in params take precedence; only when they are null is the list read
         // from the resource array id.
         List<List<byte[]>> certList = (List<List<byte[]>>) params.certificates;
         if (certList == null) {
            certList = EnvironmentConfigSerializer.readCertificates(resources, params.certificatesArrayResId);
         }
         // The provider is queried only if one certificate set equals its signatures
         for (int i = 0; i < certList.size(); ++i) {
            // The set is copied before sorting so the list held by params, or read from resources,
            // is not reordered in place.
            final List<byte[]> set = new ArrayList<byte[]>(certList.get(i));
            Collections.sort(set, signatureComparator);
            boolean matched = false;
            // Sizes must be equal first, so a set with one extra or missing certificate never
            // matches, even when every shared entry agrees.
            if (signatureList.size() == set.size()) {
               matched = true;
               for (int j = 0; j < signatureList.size(); ++j) {
                  if (!Arrays.equals(signatureList.get(j), set.get(j))) {
                     matched = false;
                     break;
                  }
               }
            }
            if (matched) {
               return queryFontProviderApi(context, providerInfo.authority, params);
            }
         }
         // Reached only when every set failed to match, so the provider is never queried in that
         // case.
         return new FontRequestResult(1, (Object[]) null);
      }
   }

   /**
    * Queries the provider's root URI, passing params.query as the selection arguments, and turns
    * each row into a FontInfo. A null or empty cursor still yields status 0, with an empty array.
    */
   private static FontRequestResult queryFontProviderApi(final Context context, final String authority, final CardQueryParams params) {
      List<FontInfo> results = new ArrayList<FontInfo>();

      final Uri contentUri = new Uri.Builder().scheme("content").authority(authority).build();
      // Row URIs are built under this "file" path only when the provider returns a file_id column.
      final Uri contentUriFile = new Uri.Builder().scheme("content").authority(authority).appendPath("file").build();
      ContentQueryWrapper provider = null;

      // Below API level 24 PlatformFontProvider wraps the query, otherwise ApiFontProvider; both
      // are ContentQueryWrapper instances and are closed in the finally block.
      if (Build.VERSION.SDK_INT < 24) {
         provider = new PlatformFontProvider(context, contentUri);
      } else {
         provider = new ApiFontProvider(context, contentUri);
      }

      Cursor cursor = null;
      try {
         cursor = provider.query(contentUri, new String[]{"_id", "file_id", "font_ttc_index", "font_variation_settings", "font_weight", "font_italic", "result_code"}, new String[]{(String) params.query});

         if (cursor != null && cursor.getCount() > 0) {
            // getColumnIndex returns -1 for a column the provider did not return, and each read
            // below then falls back to a default instead of failing.
            final int resultCodeColumnIndex = cursor.getColumnIndex("result_code");
            results = new ArrayList<>();
            final int idColumnIndex = cursor.getColumnIndex("_id");
            final int fileIdColumnIndex = cursor.getColumnIndex("file_id");
            final int ttcIndexColumnIndex = cursor.getColumnIndex("font_ttc_index");
            final int weightColumnIndex = cursor.getColumnIndex("font_weight");
            final int italicColumnIndex = cursor.getColumnIndex("font_italic");

            while (cursor.moveToNext()) {
               // A missing result_code column counts as 0 for every row, and a missing
               // font_ttc_index column as index 0.
               final int resultCode = resultCodeColumnIndex != -1 ? cursor.getInt(resultCodeColumnIndex) : 0;
               final int ttcIndex = ttcIndexColumnIndex != -1 ? cursor.getInt(ttcIndexColumnIndex) : 0;
               final Uri fileUri = fileIdColumnIndex == -1 ? ContentUris.withAppendedId(contentUri, cursor.getLong(idColumnIndex)) : ContentUris.withAppendedId(contentUriFile, cursor.getLong(fileIdColumnIndex));
               // Weight defaults to 400 when the column is absent.
               final int weight = weightColumnIndex != -1 ? cursor.getInt(weightColumnIndex) : 400;
               // Italic only when the column exists and holds exactly 1, so a value of 2 counts as
               // upright.
               final boolean italic = italicColumnIndex != -1 && cursor.getInt(italicColumnIndex) == 1;
               results.add(new FontInfo(fileUri, ttcIndex, weight, italic, resultCode));
            }
         }
      } finally {
         if (cursor != null) {
            cursor.close();
         }
         provider.close();
      }
      return new FontRequestResult(0, results.toArray(new FontInfo[0]));
   }

   /**
    * Builds a JSON object of in-session attributes: visit type, weekday name, two-digit hour and
    * the current session's traffic source.
    */
   public static JSONObject buildAppOpenInfo(final Context context, final SdkInstance sdkInstance) throws JSONException {
      StorageRegistry.initCommonStorageHelper();
      final SharedPreferences preferences = StorageRegistry.createCommonStorage(context).sharedPreferences;
      // Missing preferences and an absent key both count as a first open and give NEW; the flag is
      // only read here, never updated.
      final boolean isFirstApp = preferences != null ? preferences.getBoolean("core_is_first_app_open", true) : true;
      final AppOpenType visitType = isFirstApp ? AppOpenType.NEW : AppOpenType.RETURNING;
      // The English locale fixes the day names to forms such as "Monday" whatever the device
      // language.
      final String format = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date());
      final Calendar calendar = Calendar.getInstance();
      // "HH" gives a 24-hour, zero-padded hour, e.g. "09" at 9 a.m. and "17" at 5 p.m.
      final String format2 = new SimpleDateFormat("HH", Locale.ENGLISH).format(calendar.getTime());
      final UserSession userSession = CoreSdkStatus.getHandler(context, sdkInstance).userSession;
      // A null session or a null source both leave the source attribute null.
      final TrafficSource source = userSession == null ? null : userSession.source;
      final String source1 = source == null ? null : source.source;
      final InSessionAttributes sessionAttributes2 = new InSessionAttributes(visitType, format, format2, source1);
      final Json store = Json.Default;
      // The attributes are serialized with kotlinx Json and then parsed again into an org.json
      // object, which is where the declared JSONException can arise.
      final String encodeToString = store.encodeToString(InSessionAttributes.Companion.serializer(), sessionAttributes2);
      return new JSONObject(encodeToString);
   }

   /**
    * Acts only when a test campaign session exists, its id is non-null and the map has that id as
    * a key. It then records the trigger event and notifies the controller. Any Throwable is caught
    * and logged, so nothing reaches the caller.
    */
   public static void handleTestInAppCampaign(final Context context, final SdkInstance sdkInstance, final Map map) {
      try {
         final CampaignSession testCampaignSession = CampaignCache.getCache(sdkInstance).testSession;
         if (testCampaignSession == null) {
            return;
         }
         final String testCampaignId = testCampaignSession.campaignId;
         if (testCampaignId == null) {
            return;
         }
         if (map.containsKey(testCampaignId)) {
            CampaignCache.getEventRecorder(sdkInstance).trackEvent(new SessionChangedEvent("TRIGGER_TEST_INAPP_EVENT_TRIGGERED", new ValueBox(9), InAppStorage.getCurrentState(sdkInstance)));
            CampaignCache.getController(sdkInstance).onTestTriggerEvent(context);
         }
      } catch (final Throwable t) {
         LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new PushLogSupplier(0), 7);
      }
   }

   /**
    * Sets the source on the caller's own handler directly, then submits a job that applies the
    * same source on each other instance's own task handler.
    */
   public static void notifyOtherInstances(final Context context, final SdkInstance sdkInstance, final TrafficSource source) {
      CoreSdkStatus.getHandler(context, sdkInstance).setTrafficSource(source);
      final Iterator value = CoreSdkStatus.getAllInstances().values().iterator();
      while (value.hasNext()) {
         final SdkInstance otherInstance = (SdkInstance) value.next();
         // Instances are matched by instanceId with Objects.equals, so one with the caller's id is
         // skipped even if it is a different object, and two null ids also count as equal.
         if (!Objects.equals(otherInstance.instanceMeta.instanceId, sdkInstance.instanceMeta.instanceId)) {
            final SessionController instance = CoreSdkStatus.getHandler(context, otherInstance);
            LogDispatcher.dispatch(instance.sdkInstance.logger, 0, null, null, new SessionLogMessage(instance, 3), 7);
            final Job newJob = new Job("SOURCE_UPDATE_NOTIFICATION_CLICK", false, new DelayedIntentTask(22, instance, source));
            instance.sdkInstance.taskHandler.submit(newJob);
         }
      }
   }

   /**
    * Starts at most one device add at a time: while one is running, the request is turned into a
    * retry flag instead of a second addDevice call.
    */
   public static void processPendingCallbacks(final Context context, final SdkInstance sdkInstance) {
      final DeviceAddHandler deviceAddHandler = CoreSdkStatus.forInstance(sdkInstance).getDeviceAddHandler();
      LogDispatcher.dispatch(deviceAddHandler.sdkInstance.logger, 0, null, null, new DeviceAddMessageSupplier(deviceAddHandler, 0), 7);
      if (deviceAddHandler.isAddInProgress) {
         LogDispatcher.dispatch(deviceAddHandler.sdkInstance.logger, 0, null, null, new DeviceAddMessageSupplier(deviceAddHandler, 1), 7);
         // The running add can pick up this flag later; no new add is started from here.
         deviceAddHandler.isAddRetryOnError = true;
         return;
      }
      deviceAddHandler.addDevice(context);
   }

   /**
    * Registers three message channels, named instance, list and getAssetFilePathByName, which
    * share one codec. The codec comes from the registrar's API host when there is one, otherwise
    * DefaultCodec(1).
    */
   public static void setupFlutterAssetManager(final BinaryMessenger binaryMessenger, final WebViewApiRegistrar webViewApiRegistrar) {
      WebViewApiHost apiHost;
      PigeonMessageChannel.Codec codec;
      if (webViewApiRegistrar != null && (apiHost = (WebViewApiHostImpl) webViewApiRegistrar.apiHost) != null) {
         codec = apiHost.getCodec();
      } else {
         codec = new DefaultCodec(1);
      }
      final PigeonMessageChannel basicMessageChannel = new PigeonMessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.instance", codec, null);
      // With a registrar, each channel gets a FlutterAssetManagerHandler with its own index, 0, 1
      // or 2 in channel order. A null registrar sets a null handler on all three channels instead.
      if (webViewApiRegistrar != null) {
         basicMessageChannel.setHandler(new FlutterAssetManagerHandler(webViewApiRegistrar, 0));
      }
      else {
         basicMessageChannel.setHandler(null);
      }
      final PigeonMessageChannel basicMessageChannel2 = new PigeonMessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.list", codec, null);
      if (webViewApiRegistrar != null) {
         basicMessageChannel2.setHandler(new FlutterAssetManagerHandler(webViewApiRegistrar, 1));
      }
      else {
         basicMessageChannel2.setHandler(null);
      }
      final PigeonMessageChannel basicMessageChannel3 = new PigeonMessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.getAssetFilePathByName", codec, null);
      if (webViewApiRegistrar != null) {
         basicMessageChannel3.setHandler(new FlutterAssetManagerHandler(webViewApiRegistrar, 2));
      }
      else {
         basicMessageChannel3.setHandler(null);
      }
   }

   /**
    * Reports only when a test session exists and its campaign id equals campaignId under
    * Objects.equals, so a null session id matches a null campaignId. The reason is carried in the
    * event's value box.
    */
   public static void reportDeliveryFailure(final SdkInstance sdkInstance, final String reason, final String campaignId) {
      final CampaignSession testCampaignSession = CampaignCache.getCache(sdkInstance).testSession;
      if (testCampaignSession == null) {
         return;
      }
      if (!Objects.equals(testCampaignSession.campaignId, campaignId)) {
         return;
      }
      LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new DeliveryFailureLogMessage(1, campaignId, reason), 7);
      final ValueBox valueBox = new ValueBox(9);
      valueBox.put("reason", reason);
      dispatchInternalEvent(sdkInstance, new SessionChangedEvent("DELIVERY_FAILURE", valueBox, InAppStorage.getCurrentState(sdkInstance)));
   }

   /**
    * A missing session is treated as a null id here, so the shown event is still sent when
    * campaignId is null and no test session exists.
    */
   public static void handleTestInAppShown(final SdkInstance sdkInstance, final String campaignId) {
      final CampaignSession testCampaignSession = CampaignCache.getCache(sdkInstance).testSession;
      if (!Objects.equals(testCampaignSession == null ? null : testCampaignSession.campaignId, campaignId)) {
         return;
      }
      LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new TaggedLogMessage(campaignId, 16), 7);
      dispatchInternalEvent(sdkInstance, new SessionChangedEvent("TEST_INAPP_SHOWN", InAppStorage.getCurrentState(sdkInstance)));
   }

   public static void reportTestSessionTerminated(final SdkInstance sdkInstance, final SessionState sessionState) {
      LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new MessageSupplier(sessionState, 3), 7);
      final ValueBox valueBox = new ValueBox(9);
      // The ROOT locale keeps the case mapping free of locale rules such as Turkish dotless i, so
      // a constant named ABC_DEF always gives abc_def.
      final String lowerCase = sessionState.name().toLowerCase(Locale.ROOT);
      valueBox.put("reason", lowerCase);
      dispatchInternalEvent(sdkInstance, new SessionChangedEvent("TEST_INAPP_SESSION_TERMINATED", valueBox, InAppStorage.getCurrentState(sdkInstance)));
   }

   public static void reportNudgeShown(final SdkInstance sdkInstance, final NudgePosition nudgePosition) {
      LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new RttConfigSerializer(nudgePosition, 4), 7);
      final ValueBox valueBox = new ValueBox(9);
      // The position goes in as the enum name unchanged, unlike the lower-cased reason above.
      valueBox.put("position", nudgePosition.name());
      dispatchInternalEvent(sdkInstance, new SessionChangedEvent("SHOW_NUDGE_TRIGGERED", valueBox, InAppStorage.getCurrentState(sdkInstance)));
   }

   /**
    * Common sink for the report methods above: it logs the event, then hands it to the instance's
    * event recorder.
    */
   public static void dispatchInternalEvent(final SdkInstance sdkInstance, final SessionChangedEvent sessionChangedEvent) {
      LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new MessageSupplier(sessionChangedEvent, 2), 7);
      CampaignCache.getEventRecorder(sdkInstance).trackEvent(sessionChangedEvent);
   }

   /**
    * The event name must be in the whitelistedEvents of the helper's primary configuration;
    * otherwise it is logged and dropped. An accepted event is queued on
    * CoreSdkStatus.defaultInstance's task handler rather than the given sdkInstance, and it is
    * dropped silently when no default instance exists.
    */
   public static void trackEvent(final Context context, final ModuleContext moduleContext, final SdkInstance sdkInstance, final String eventName) {
      final SdkHelper sdkHelper = CoreSdkStatus.forInstance(sdkInstance).sdkHelper;
      if (!((SdkInstance) sdkHelper.primaryState).config.additionalAttributes.whitelistedEvents.contains(eventName)) {
         LogDispatcher.dispatch(((SdkInstance) sdkHelper.primaryState).logger, 0, null, null, new DeferredLogMessagePair(16, sdkHelper, eventName), 7);
         return;
      }
      final SdkInstance primaryInstance = CoreSdkStatus.defaultInstance;
      if (primaryInstance != null) {
         final Job newJob = new Job("TRACK_EVENT", false, new DeferredTask(primaryInstance, context, eventName, moduleContext, 10));
         primaryInstance.taskHandler.submit(newJob);
      }
   }

   /**
    * Returns early when debugLogging is false or t is null. Otherwise it maps each stack frame's
    * class name to a feature and stores a preference entry for every match. When CampaignEvaluator
    * is enabled and a feature was found, it also saves a FeatureReport with the distinct feature
    * names.
    */
   public static final void reportFeatureUsage(final Throwable t) {
      if (!debugLogging) {
         return;
      }
      if (t == null) {
         return;
      }
      final HashSet<String> features = new HashSet<String>();
      final StackTraceElement[] stackTrace = t.getStackTrace();
      final StackTraceElement[] array = stackTrace;
      for (final StackTraceElement stackTraceElement : array) {
         final String className = stackTraceElement.getClassName();
         final Map<FacebookFeature, String[]> featureMapping;
         // The map is filled under FeatureRegistry.lock only while it is empty, so the first frame
         // of the first call fills it once and later passes skip the puts.
         synchronized (FeatureRegistry.lock) {
            featureMapping = FeatureRegistry.featureMap;
            if (featureMapping.isEmpty()) {
               featureMapping.put(FacebookFeature.AAM, new String[]{"com.facebook.appevents.aam."});
               featureMapping.put(FacebookFeature.CodelessEvents, new String[]{"com.facebook.appevents.codeless."});
               featureMapping.put(FacebookFeature.CloudBridge, new String[]{"com.facebook.appevents.cloudbridge."});
               featureMapping.put(FacebookFeature.ErrorReport, new String[]{"com.facebook.internal.instrument.errorreport."});
               featureMapping.put(FacebookFeature.AnrReport, new String[]{"com.facebook.internal.instrument.anrreport."});
               featureMapping.put(FacebookFeature.PrivacyProtection, new String[]{"com.facebook.appevents.ml."});
               featureMapping.put(FacebookFeature.SuggestedEvents, new String[]{"com.facebook.appevents.suggestedevents."});
               // Some entries are whole class names rather than package prefixes; because matching
               // uses startsWith, they also match nested classes such as Name$Inner.
               featureMapping.put(FacebookFeature.RestrictiveDataFiltering, new String[]{"com.facebook.appevents.restrictivedatafilter.RestrictiveDataManager"});
               featureMapping.put(FacebookFeature.IntelligentIntegrity, new String[]{"com.facebook.appevents.integrity.IntegrityManager"});
               featureMapping.put(FacebookFeature.ProtectedMode, new String[]{"com.facebook.appevents.integrity.ProtectedModeManager"});
               featureMapping.put(FacebookFeature.MACARuleMatching, new String[]{"com.facebook.appevents.integrity.MACARuleMatchingManager"});
               featureMapping.put(FacebookFeature.BlocklistEvents, new String[]{"com.facebook.appevents.integrity.BlocklistEventsManager"});
               featureMapping.put(FacebookFeature.FilterRedactedEvents, new String[]{"com.facebook.appevents.integrity.RedactedEventsManager"});
               featureMapping.put(FacebookFeature.FilterSensitiveParams, new String[]{"com.facebook.appevents.integrity.SensitiveParamsManager"});
               featureMapping.put(FacebookFeature.EventDeactivation, new String[]{"com.facebook.appevents.eventdeactivation."});
               featureMapping.put(FacebookFeature.OnDeviceEventProcessing, new String[]{"com.facebook.appevents.ondeviceprocessing."});
               featureMapping.put(FacebookFeature.IapLogging, new String[]{"com.facebook.appevents.iap."});
               featureMapping.put(FacebookFeature.Monitoring, new String[]{"com.facebook.internal.logging.monitor"});
               featureMapping.put(FacebookFeature.GPSARATriggers, new String[]{"com.facebook.appevents.gps.ara.GpsARAManager"});
               featureMapping.put(FacebookFeature.GPSPACAProcessing, new String[]{"com.facebook.appevents.gps.pa.PACustomAudienceClient"});
               featureMapping.put(FacebookFeature.GPSTopicsObservation, new String[]{"com.facebook.appevents.gps.topics.GpsTopicsManager"});
            }
         }
         // The first feature with a prefix matching the frame's class name wins
         FacebookFeature key = FacebookFeature.Unknown;
         final Iterator<Map.Entry<FacebookFeature, String[]>> iterator3 = featureMapping.entrySet().iterator();
         search:
         while (iterator3.hasNext()) {
            final Map.Entry<FacebookFeature, String[]> entry = iterator3.next();
            for (final String other : entry.getValue()) {
               if (StringUtils.startsWith(className, other)) {
                  key = entry.getKey();
                  break search;
               }
            }
         }
         // A frame whose class matches no prefix writes nothing and adds no feature.
         if (key == FacebookFeature.Unknown) {
            continue;
         }
         // The key is "FBSDKFeature" followed by the enum's text, e.g. FBSDKFeatureAAM, so
         // repeated frames of one feature rewrite the same key; apply writes it without blocking.
         LocaleProvider.getApplicationContext().getSharedPreferences("com.facebook.internal.FEATURE_MANAGER", 0).edit().putString("FBSDKFeature" + key, "18.0.3").apply();
         // The HashSet removes repeats, so ten frames from one feature still give one entry in the
         // report.
         features.add(key.toString());
      }
      // Preference entries are written even when reporting is disabled; only the saved report
      // needs both the enabled check and at least one feature.
      if (!CampaignEvaluator.isEnabled() || features.isEmpty()) {
         return;
      }
      final JSONArray jsonArray = new JSONArray(features);
      new FeatureReport(jsonArray).save();
   }
}
