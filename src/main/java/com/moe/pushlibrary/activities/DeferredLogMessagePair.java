/*
 * Holds a selector and two Object values, and builds a log string only when invoke() is called.
 * invoke() switches on the selector, casts first to the object whose tag, label or state starts
 * the message and second to the value being reported, and joins them with fixed text naming a
 * method. Selector 10 does work instead: it looks up a SessionController, logs through
 * LogDispatcher, may run processAppOpen, and returns Unit.INSTANCE rather than a string. A value
 * whose runtime class does not match its case throws ClassCastException during invoke(), not at
 * construction.
 */
package com.moe.pushlibrary.activities;

import android.content.Context;

import app.campaign2.SessionController;
import app.campaign2.SessionLogMessage;
import app.cards.CardsLocalRepository;
import app.config2.Attribute;
import app.config2.Event;
import app.config2.SdkInstance;
import app.crash.CrashHandler;
import app.events.CoreSdkStatus;
import app.logger.LogDispatcher;
import retry.RetryReasonData;
import app.meta.BatchCreationMeta;
import app.meta.IntegratedModuleBatchMeta;
import app.meta.SyncMeta;
import app.sdk.util.SdkHelper;
import app.session.CardController;
import app.session.SyncQueue;
import app.sync.util.SyncDispatcher;
import app.util2.MessageJoiner;

import account.AppStatus;
import account.SecurityModule;

import functions.MessageSupplier;

import core.notify.ActionNotifier;
import core.notify.DispatchData;

import crypto.BitmapRequest;

import de.CardSyncer;

import device.registration.DeviceAddHandler;

import engage.observers.AppStateObserver;
import engage.observers.UserStateObserver;

import execution.ExecutionType;

import identity.UserIdentityHandler;
import attributes.UserAttributeHandler;

import environment.Environment;

import inapp.PushToInAppHandler;

import userstate.SessionData;

import lifecycle.ActivityMeta;

import environment.CleanupTracker;

import maps.MultiTypeHolder;

import text.StringUtils;

import kotlin.Unit;

import app.tasks3.ModuleContext;

import sdk.SdkUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;

/** Builds a log message lazily from two values, chosen by the selector; one selector runs a session update instead. */
public final class DeferredLogMessagePair implements MessageSupplier {
    /**
     * Chooses the case in invoke(); any value without its own case, such as 12 or a negative
     * number, falls to the default, which needs an ActionNotifier in first and a DispatchData in
     * second.
     */
    public final int selector;
    /**
     * In every case except 10 this is the object whose tag, label or state starts the message; in
     * case 10 it is a Context.
     */
    public final Object first;
    /**
     * Usually the value being reported, joined after the fixed text; in case 10 it is the
     * PushToInAppHandler whose sdkInstance picks the controller.
     */
    public final Object second;

    /**
     * Argument order is selector, first, second, unlike the payload-first constructor of the
     * single-value supplier.
     */
    public DeferredLogMessagePair(int selector, Object first, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                final String legacyInfoMsg = (String) second;
                final MoEActivity moeActivity = (MoEActivity) first;
                // Case 0 delegates the text to MoEActivity$onCreate$4.infoMessage with the
                // activity and the string.
                return MoEActivity$onCreate$4.infoMessage(moeActivity, legacyInfoMsg);
            case 1:
                final ExecutionType executionType = (ExecutionType) second;
                final CardController cardControllerInstance = (CardController) first;
                return cardControllerInstance.tag + " syncCards() : Will attempt to sync cards, sync type: " + executionType;
            case 2:
                final ExecutionType executionType2 = (ExecutionType) second;
                final SyncQueue syncQueueInstance2 = (SyncQueue) first;
                // The label is cast to String before concatenation; a label of another type throws
                // ClassCastException here.
                return (String) syncQueueInstance2.label + " syncCards(): user identifiers are unchanged, cancelling sync with " + executionType2;
            case 3:
                final SessionData userStateData = (SessionData) second;
                final SyncQueue syncQueueInstance3 = (SyncQueue) first;
                // userStateData is joined through its toString(), and a null value prints as
                // "null".
                return (String) syncQueueInstance3.label + " shouldTriggerImmediateSync(): userStateData: " + userStateData;
            case 4:
                final DispatchData dispatchData = (DispatchData) second;
                final AppStateObserver appStateInstance = (AppStateObserver) first;
                return appStateInstance.tag + " onStateChange() : " + dispatchData;
            case 5:
                final SessionData sessionData2 = (SessionData) second;
                final UserStateObserver userStateObserver = (UserStateObserver) first;
                return userStateObserver.tag + " onStateChange() : " + sessionData2;
            case 6:
                final String categoryGroup = (String) second;
                final CardSyncer cardSyncer = (CardSyncer) first;
                // MessageJoiner.concat gets a new StringBuilder on each call, so repeated
                // invocations do not share state.
                return MessageJoiner.concat(new StringBuilder(), cardSyncer.tag, " cardsByCategory() : Fetching for category: ", categoryGroup);
            case 7:
                // Generics are erased at runtime, so this cast only checks that second is a Map;
                // the key and value types are not checked.
                final Map<String, ? extends Object> attributeMap = (Map<String, ? extends Object>) second;
                final CardSyncer cardSyncerInstance = (CardSyncer) first;
                // The map is printed through its toString(), so the entry order is whatever the
                // map implementation gives.
                return cardSyncerInstance.tag + " storeAccessibilityData() : " + attributeMap;
            case 8:
                final JSONArray jsonArray = (JSONArray) second;
                final CardsLocalRepository cardsRepository = (CardsLocalRepository) first;
                // The JSONArray is appended through its toString(), which gives the array as JSON
                // text.
                return cardsRepository.tag + " storeCategories() : " + jsonArray;
            case 9:
                final String attributeName = (String) second;
                final ModuleContext screenStartInstance = (ModuleContext) first;
                // concatWithSuffix takes the tag, a fixed text, the attribute name and a closing
                // phrase, so the name sits in the middle of the sentence.
                return StringUtils.concatWithSuffix(new StringBuilder(), (String) screenStartInstance.tag, " processObjectAttribute() : Passed datatype for ", attributeName, " isn't supported.");
            case 10:
                // The roles are reversed here: first holds a Context and second holds the
                // PushToInAppHandler, while case 11 has the handler in first.
                final Context context2 = (Context) first;
                final PushToInAppHandler pushToInAppInstance2 = (PushToInAppHandler) second;
                final LinkedHashMap handlers = CoreSdkStatus.caches;
                // The controller comes from CoreSdkStatus.getHandler, keyed by this Context and
                // the handler's sdkInstance, so it belongs to that SDK instance.
                final SessionController sessionHandler2 = CoreSdkStatus.getHandler(context2, pushToInAppInstance2.sdkInstance);
                // The message is passed as a SessionLogMessage supplier with selector 1, so this
                // text is deferred in the same way as this class.
                LogDispatcher.log(sessionHandler2.sdkInstance.logger, 0, null, null, new SessionLogMessage(sessionHandler2, 1), 7);
                // processAppOpen runs only while the static SdkUtils.isForeground flag is true;
                // otherwise this case only logs.
                if (SdkUtils.isForeground) {
                    sessionHandler2.processAppOpen(sessionHandler2.context, null);
                }
                // Returns Unit.INSTANCE, so a caller that reads the result as a message gets no
                // text from this selector.
                return Unit.INSTANCE;
            case 11:
                final SecurityModule module = (SecurityModule) second;
                final PushToInAppHandler pushToInAppInstance3 = (PushToInAppHandler) first;
                return pushToInAppInstance3.tag + " updateSdkState(): " + module;
            case 13:
                final ActivityMeta activityMeta = (ActivityMeta) second;
                final SessionController campaignInstance = (SessionController) first;
                // Only activityMeta.activity is appended, not the whole ActivityMeta.
                return campaignInstance.tag + " onActivityStart() : Will try to process traffic information " + activityMeta.activity;
            case 14:
                final Event event = (Event) second;
                final SessionController sessionHandler = (SessionController) first;
                // Uses event.getSummary() instead of the whole event.
                return sessionHandler.tag + " onEventTracked() : Will update last interaction time if required. Datapoint: " + event.getSummary();
            case 15:
                final AppStatus status = (AppStatus) second;
                final SdkHelper helper = (SdkHelper) first;
                // The prefix is the helper's secondaryState cast to String, not a tag field.
                return (String) helper.secondaryState + " trackInstallOrUpdate() : Status: " + status;
            case 16:
                final String eventName = (String) second;
                final SdkHelper helper2 = (SdkHelper) first;
                return StringUtils.concatWithSuffix(new StringBuilder(), (String) helper2.secondaryState, " trackWhitelistedEventIfRequired() : Cannot track event ", eventName, ", not whitelisted.");
            case 17:
                final MultiTypeHolder holder4 = (MultiTypeHolder) second;
                final DeviceAddHandler deviceAddHandlerInstance = (DeviceAddHandler) first;
                return deviceAddHandlerInstance.logTag + " processPendingRequestIfRequired() : " + holder4;
            case 18:
                final IntegratedModuleBatchMeta batchMeta = (IntegratedModuleBatchMeta) second;
                final BitmapRequest bmp2 = (BitmapRequest) first;
                // Reads batchMeta.appMeta.version, so a null appMeta throws NullPointerException
                // while the message is built.
                return (String) bmp2.tag + " getIntegratedModuleMeta() : lastIntegratedModulesSyncVersion = " + batchMeta.lastIntegratedModulesSyncVersion + ", currentVersion =  " + batchMeta.appMeta.version;
            case 19:
                final BatchCreationMeta batchMeta2 = (BatchCreationMeta) second;
                final BitmapRequest bitmapReq = (BitmapRequest) first;
                // droppedEvents is printed through concatenation, so its toString() sets the text.
                return (String) bitmapReq.tag + " createBatchesForDataPoints() : dropping event " + batchMeta2.droppedEvents + " due of size limitation";
            case 20:
                final JSONArray jsonMsg = (JSONArray) second;
                final RetryReasonData reasonData = (RetryReasonData) first;
                return reasonData.tag + " addRetryReason() : retryReason: " + jsonMsg;
            case 21:
                final SyncMeta syncMeta = (SyncMeta) second;
                final SyncDispatcher syncDispatcher = (SyncDispatcher) first;
                return (String) syncDispatcher.primary + " scheduleDataSending() : Sync Meta " + syncMeta;
            case 22:
                final Attribute attributeItem = (Attribute) second;
                final UserAttributeHandler identityManager = (UserAttributeHandler) first;
                return identityManager.tag + " getEventForCustomAttribute() : " + attributeItem;
            case 23:
                final String newIdentifier = (String) second;
                final UserAttributeHandler identityManager2 = (UserAttributeHandler) first;
                return MessageJoiner.concat(new StringBuilder(), identityManager2.tag, " processUserUniqueId(): New User is identified with Id: ", newIdentifier);
            case 24:
                final Attribute attr5 = (Attribute) second;
                final UserIdentityHandler userIdHandler = (UserIdentityHandler) first;
                return userIdHandler.logTag + " onUserAttributeTracked() : " + attr5;
            case 25:
                final Thread thread = (Thread) second;
                final CrashHandler crashHandlerInstance2 = (CrashHandler) first;
                // Only the thread's name is logged, not the thread object.
                return crashHandlerInstance2.tag + " uncaughtException(): " + thread.getName();
            case 26:
                final String crashException = (String) second;
                final CrashHandler crashInstance3 = (CrashHandler) first;
                return MessageJoiner.concat(new StringBuilder(), crashInstance3.tag, " processException(): ", crashException);
            case 27:
                final SdkInstance sdkInst2 = (SdkInstance) second;
                final CleanupTracker cleanupTrackerInstance2 = (CleanupTracker) first;
                // Follows sdkInst2.initConfig.environmentConfig.environment; a null anywhere in
                // that chain throws NullPointerException.
                return cleanupTrackerInstance2.tag + " setupEnvironment() : Current Environment: " + sdkInst2.initConfig.environmentConfig.environment;
            case 28:
                final Environment currentEnv = (Environment) second;
                final CleanupTracker cleanupTrackerInstance3 = (CleanupTracker) first;
                // Case 27 reports the environment from the instance's config and this case the
                // saved value, so the two lines can be compared.
                return cleanupTrackerInstance3.tag + " setupEnvironment() : Saved Environment: " + currentEnv;
            default:
                // Any selector without its own case, 12 included, expects a DispatchData in second
                // and an ActionNotifier in first.
                final DispatchData dispatchDataArg = (DispatchData) second;
                final ActionNotifier notifierInstance = (ActionNotifier) first;
                return notifierInstance.tag + " notifyObservers() : Notifying observers - " + dispatchDataArg;
        }
    }
}
