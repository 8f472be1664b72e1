/*
 * Holds a payload, a boolean and an integer selector, and builds a log string only when invoke()
 * is called. invoke() switches on the selector, casts the payload to the type that case expects,
 * and for most cases joins that object's tag, a fixed text naming a method, and the flag. Cases 0
 * and 6, 7 and 12 to 14 build the string without a tag: case 0 through a static MoEActivity method
 * and the rest from string literals. The two constructors differ only in argument order and set
 * the same three fields.
 */
package com.moe.pushlibrary.activities;

import android.app.Activity;
import android.os.Bundle;

import functions.MessageSupplier;

import crypto.BitmapRequest;

import de.CardSyncer;

import inapp.ActivityTrackingHub;
import inapp.data.CampaignRepository;
import inapp.InAppController;

import f2.TimeSlot;

import nudges.NudgePosition;

import text.StringUtils;

import builder.WidgetLogger;

import media.AudioState;

import rg.AuthorityHolder;

import app.notification2.NotificationHandler;

import storage.Database;

/** Builds a log message lazily from a payload and a flag, chosen by the selector. */
public final class DeferredLogMessage implements MessageSupplier {
    /**
     * Picks the message template in invoke(); values 0 to 13 have their own case, and every other
     * value, including negatives, falls to the default case, which expects a TimeSlot.
     */
    public final int selector;
    /**
     * Typed only as Object; the class it must have depends on the selector, and a mismatch throws
     * ClassCastException inside invoke(), not at construction.
     */
    public final Object payload;
    /**
     * Appended as true or false to every message; what it reports changes per case, for example
     * hasFocus in case 8, isMute in case 9 and isReNotification in case 11.
     */
    public final boolean flag;

    /**
     * Takes payload, flag, selector in that order; the constructor below takes flag first, so
     * either call shape yields an equal set of fields.
     */
    public DeferredLogMessage(Object payload, boolean flag, int selector) {
        this.selector = selector;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        final int selectorValue = selector;
        final boolean flagValue = flag;
        final Object dataObj = payload;
        switch (selectorValue) {
            case 0:
                // Case 0 hands both the activity and the flag to MoEActivity.stateMessage, so the
                // text for this case is built by that method.
                final MoEActivity moeActivity = (MoEActivity) dataObj;
                return MoEActivity.stateMessage(moeActivity, flagValue);
            case 1:
                final CardSyncer cardSyncer = (CardSyncer) dataObj;
                // Each tagged case passes a new StringBuilder to concatWithFlag, so no builder is
                // shared between calls or threads.
                return StringUtils.concatWithFlag(new StringBuilder(), cardSyncer.tag, " isModuleEnabled() : isEnabled? ", flagValue);
            case 2:
                final BitmapRequest batchHelper = (BitmapRequest) dataObj;
                // The tag is cast to String before it is passed on; a tag holding any other type
                // throws ClassCastException here.
                return StringUtils.concatWithFlag(new StringBuilder(), (String) batchHelper.tag, " createAndSaveBatches() : shouldCreateBatchWithEmptyDataPoint = ", flagValue);
            case 3:
                final AuthorityHolder authorityState = (AuthorityHolder) dataObj;
                return StringUtils.concatWithFlag(new StringBuilder(), authorityState.tag, " isAuthorityBlocked(): ", flagValue);
            case 4:
                final CampaignRepository campaignRepository = (CampaignRepository) dataObj;
                return StringUtils.concatWithFlag(new StringBuilder(), campaignRepository.tag, " isStatsLoggingEnabled() : ", flagValue);
            case 5:
                final InAppController inAppController = (InAppController) dataObj;
                return StringUtils.concatWithFlag(new StringBuilder(), inAppController.tag, " updateSessionTerminationInProgressState(): ", flagValue);
            case 6:
                final Activity activityObj = (Activity) dataObj;
                final ActivityTrackingHub hub = ActivityTrackingHub.INSTANCE;
                // The activity is named by its fully qualified runtime class, so an instance of
                // com.example.MainActivity with flag true gives "... registerActivity() :
                // com.example.MainActivity, fromOnResume: true".
                return "InApp_9.1.1_InAppModuleManager registerActivity() : " + activityObj.getClass().getName() + ", fromOnResume: " + flagValue;
            case 7:
                final NudgePosition nudgePosition = (NudgePosition) dataObj;
                final ActivityTrackingHub hub2 = ActivityTrackingHub.INSTANCE;
                // The position is joined through string concatenation, so its toString() decides
                // the text, and a null position prints as "null".
                return "InApp_9.1.1_InAppModuleManager isNudgePositionProcessing(): position: " + nudgePosition + ": isNudgeProcessing: " + flagValue;
            case 8:
                final WidgetLogger focusState = (WidgetLogger) dataObj;
                return StringUtils.concatWithFlag(new StringBuilder(), (String) focusState.tag, " onFocusChange() : hasFocus: ", flagValue);
            case 9:
                final AudioState audioState = (AudioState) dataObj;
                return StringUtils.concatWithFlag(new StringBuilder(), audioState.tag, " handleAudioController(): isMute=", flagValue);
            case 10:
                final Database database = (Database) dataObj;
                return StringUtils.concatWithFlag(new StringBuilder(), database.tag, " isModuleEnabled() : ", flagValue);
            case 11:
                final NotificationHandler notificationHandler = (NotificationHandler) dataObj;
                return StringUtils.concatWithFlag(new StringBuilder(), notificationHandler.tag, " handleNotification() : isReNotification: ", flagValue);
            case 12:
                final Bundle payloadBundle = (Bundle) dataObj;
                // The whole Bundle is appended through its toString(), after the flag.
                return "PushBase_9.1.1_Utils deleteCachedImages(): Will try to delete cached images for the campaign. isNotificationClicked=" + flagValue + " payload=" + payloadBundle;
            case 13:
                final String sourceStr = (String) dataObj;
                // A null source prints as "null" instead of throwing, because string concatenation
                // converts null that way.
                return "PushBase_9.1.1_PermissionHandler updatePermissionStateIfRequired():shouldTriggerSync: " + flagValue + ", source: " + sourceStr;
            default:
                // Reached by every selector outside 0 to 13; the payload must be a TimeSlot, and
                // here the flag is labelled currentState.
                final TimeSlot timeSlotObj = (TimeSlot) dataObj;
                return "PushBase_9.1.1_PermissionHandler updatePermissionStateIfRequired(): currentState: " + flagValue + ", deviceAttribute: " + timeSlotObj;
        }
    }

    /**
     * Same fields as the first constructor, with flag before payload.
     */
    public DeferredLogMessage(boolean flag, Object payload, int selector) {
        this.selector = selector;
        this.flag = flag;
        this.payload = payload;
    }
}
