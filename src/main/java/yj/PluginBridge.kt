/*
 * Receives JSON commands, as text or as JSONObjects, and routes each one to an SDK helper: in-app
 * campaigns, user attributes and aliases, events, push payloads and tokens, tracking preferences,
 * permissions, identity and logout. Most commands come as a pair: a String entry point rejects
 * blank text, parses it with JSONObject and calls a JSONObject overload, which reads the app id
 * and the "data" object and calls the helper. Both halves catch Throwable and log it at level 1,
 * so a bad payload is dropped rather than thrown; user deletion is the only path that rethrows.
 * Instance methods share the payloadMapper parser. The companion reads and writes per-app state in
 * CoreInstance, where initializeInstance marks an app id initialised, replays its pending events
 * and stores the init config that onPushClick later reads.
 */
package yj

import models.EventPayloadHolder
import models.PermissionType
import models.SdkStateAction
import models.UserIdentityData
import models.UserIdentityPayload
import android.content.Context
import android.os.Build
import android.os.Bundle
import inapp.helper.InAppHelper
import com.bumptech.glide.c_2
import com.moengage.hms.pushkit.MoEPushKitHelper
import d6.AdvertisingIdHelper
import inapp.CampaignCache
import campaign.CampaignStore
import inapp.InAppStorage
import inapp.PushToInAppHandler
import payload.EventPayload as ConfigPayload
import kotlinx.serialization.json.JsonObject as CampaignAttributes
import app.push.log.ExceptionHandlerInstaller
import g5.InAppEvents
import g5.LogoutTask
import h7.UserDeletionHelper
import account.UserAttributeValue
import app.notification2.PushBaseHandler2
import app.tasks.DeferredTask
import jc.CodewordEncoderHolder
import taskmanager.Job
import nf.MainThreadHandler
import org.json.JSONException
import org.json.JSONObject
import qe.SetUserIdentityTask
import sdk.SdkUtils
import callbacks.SelfHandledListener as Callback
import t7.EnvironmentConfig
import app.events.CoreSdkStatus
import app.events.DispatchTask
import app.events.TaskRunnable
import app.events.TrackingStateTask
import firebase.push.FirebaseHelper as CodewordEncoder
import app.logger.Logger
import w4.ApiException
import app.config2.IntegrationMeta
import app.support.helpers.ApiHelpers
import app.tasks3.PayloadParser
import app.tasks3.ModuleContext
import z5.EventRecorderCallback
import zj.LogContextProvider

/**
 * Its only state is payloadMapper. The companion's methods need no bridge instance and so cannot
 * use that parser; they read fields straight from the JSONObject, or from what c_2.D returns for
 * the app id.
 */
class PluginBridge() {

    /**
     * One parser serves every instance call on this bridge: self-handled callbacks, app status,
     * user attributes, events, SDK state, push payloads and tokens.
     */
    val payloadMapper = PayloadParser(9)

    /**
     * Text entry for a self-handled callback. A blank string is logged and ignored; text that is
     * not valid JSON makes the JSONObject constructor throw, which the catch below logs.
     */
    fun processSelfHandledPayload(context: Context, selfHandledPayload: String) {
        try {
            LogContextProvider.logger().print {
                "Bridge: Self Handled :selfHandledPayload: $selfHandledPayload"
            }
            if (selfHandledPayload.isBlank()) {
                LogContextProvider.logger().print {
                    "Bridge: Self Handled :selfHandledPayload is empty"
                }
                return
            }

            val bundleJson = JSONObject(selfHandledPayload)

            handleSelfHandledPayload(context, bundleJson)
        } catch (e: Throwable) {
            LogContextProvider.logger().print(1, e) {
                "Bridge: Self Handled "
            }
        }
    }

    /**
     * Parses the object into a callback and branches on the ordinal of its callbackType. The
     * branches therefore follow the enum's declaration order, and reordering that enum would send
     * callbacks to a different branch.
     */
    fun handleSelfHandledPayload(context: Context, bundleJson: JSONObject) {
        try {
            LogContextProvider.logger().print {
                "Bridge: Self Handled :bundleJson: $bundleJson"
            }

            val selfHandledPayload = payloadMapper.parseCallback(bundleJson)
            LogContextProvider.logger().print {
                "Bridge: Self Handled :selfHandledPayload: $selfHandledPayload"
            }
            // Ordinal 0 reports the campaign as shown, 1 tracks a click with the widget id, 2
            // tracks a dismissal with a null widget id, and 3 only logs. Any other ordinal matches
            // no branch and nothing happens.
            when (selfHandledPayload.callbackType.ordinal) {
                0 -> {
                    InAppHelper.getInstance().selfHandledShown(context, selfHandledPayload.campaign)
                }
                1 -> {
                    InAppHelper.getInstance()
                    val callbackPayload = selfHandledPayload.campaign
                    val widgetId = selfHandledPayload.widgetId
                    // Click tracking needs a default SDK instance with in-app storage enabled for
                    // it. If either is missing, the click is dropped without a log.
                    val instance = CoreSdkStatus.defaultInstance
                    if (instance != null && InAppStorage.isEnabled(context, instance)) {
                        InAppEvents.selfHandledClicked(
                            context,
                            instance,
                            callbackPayload.campaignData,
                            widgetId
                        )
                    }
                }
                2 -> {
                    InAppHelper.getInstance()
                    val callbackPayload = selfHandledPayload.campaign
                    val instance = CoreSdkStatus.defaultInstance
                    // A failure while tracking the dismissal is logged on the instance's own
                    // logger inside this branch, so it does not reach the outer catch.
                    if (instance != null) {
                        try {
                            if (InAppStorage.isEnabled(context, instance)) {
                                InAppEvents.selfHandledDismissed(
                                    context,
                                    instance,
                                    callbackPayload.campaignData,
                                    null
                                )
                            }
                        } catch (e: Exception) {
                            instance.logger.print(1, e) { "Bridge: Self Handled : failed to track dismissal" }
                        }
                    }
                }
                3 -> {
                    LogContextProvider.logger().print {
                        "Bridge: Self Handled :no action for callback type"
                    }
                }
            }
        } catch (e: Throwable) {
            LogContextProvider.logger().print(1, e) {
                "Bridge: Self Handled "
            }
        }
    }


    /**
     * Text entry for setting an alias; blank input is logged at level 1 and skipped.
     */
    fun processAlias(context: Context, aliasPayload: String) {
        try {
            LogContextProvider.logger().print {
                "Bridge: Basic Bridge aliasPayload : $aliasPayload"
            }
            if (aliasPayload.isBlank()) {
                LogContextProvider.logger().print(1) {
                    "Bridge: Basic Bridge aliasPayload is empty"
                }
                return
            }
            val bundleJson = JSONObject(aliasPayload)
            setAlias(context, bundleJson)
        } catch (t: Throwable) {
            LogContextProvider.logger().print(1, t) { "Bridge: Basic Bridge aliasPayload" }
        }
    }

    /**
     * Expects {"data":{"alias":...}} alongside whatever c_2.D reads for the app id. A missing data
     * object or alias key throws JSONException, which is caught and logged. A present but blank
     * alias is skipped without a log, so setUserAlias is not called.
     */
    fun setAlias(context: Context, bundleJson: JSONObject) {
        try {
            LogContextProvider.logger().print {
                "Bridge: Basic Bridge aliasPayload : $bundleJson"
            }
            val appMeta = c_2.D(bundleJson)
            val data = bundleJson.getJSONObject("data")
            val alias = data.getString("alias")
            if (!alias.isBlank()) {
                ApiHelpers.setUserAlias(
                    context,
                    alias,
                    appMeta.appId
                )
            }
        } catch (t: Throwable) {
            LogContextProvider.logger().print(1, t) { "Bridge: Basic Bridge aliasPayload " }
        }
    }

    fun processUserContext(context: Context, contextPayload: String) {
        try {
            LogContextProvider.logger().print {
                "Bridge: Basic Bridge contextPayload : $contextPayload"
            }
            if (contextPayload.isBlank()) {
                LogContextProvider.logger().print(1) {
                    "Bridge: Basic Bridge contextPayload is empty"
                }
                return
            }
            val bundleJson = JSONObject(contextPayload)
            setUserContexts(context, bundleJson)
        } catch (t: Throwable) {
            LogContextProvider.logger().print(1, t) { "Bridge: Basic Bridge contextPayload" }
        }
    }

    /**
     * Reads data.contexts as a JSON array. The sequence c_2.G returns is turned into a Set, so
     * repeated context names collapse to one before being passed with the app id to
     * InAppHelper.setContext. An empty array still reaches setContext, as an empty set.
     */
    fun setUserContexts(context: Context, bundleJson: JSONObject) {
        try {
            LogContextProvider.logger().print {
                "Bridge: Basic Bridge contextPayload : $bundleJson"
            }
            val appMeta = c_2.D(bundleJson)
            val data = bundleJson.getJSONObject("data")
            val contextArray = data.getJSONArray("contexts")
            val contexts = c_2.G(contextArray).toSet()
            InAppHelper.getInstance()
                .setContext(appMeta.appId, contexts)

        } catch (t: Throwable) {
            LogContextProvider.logger().print(1, t) { "Bridge: Basic Bridge contextPayload " }
        }
    }

    /**
     * Text entry for app status; blank input is logged and skipped.
     */
    fun processAppStatus(context: Context, appStatusPayload: String) {
        try {
            LogContextProvider.logger().print {
                "Bridge: Basic Bridge appStatusPayload : $appStatusPayload"
            }
            if (appStatusPayload.isBlank()) {
                LogContextProvider.logger().print(1) {
                    "Bridge: Basic Bridge appStatusPayload is empty"
                }
                return
            }
            val bundleJson = JSONObject(appStatusPayload)
            setAppStatus(context, bundleJson)
        } catch (t: Throwable) {
            LogContextProvider.logger().print(1, t) { "Bridge: Basic Bridge appStatusPayload" }
        }
    }

    /**
     * The parser yields both the status and the instance meta. The app id therefore comes from the
     * parsed object, not from c_2.D as in the alias and context handlers.
     */
    fun setAppStatus(context: Context, bundleJson: JSONObject) {
        try {
            LogContextProvider.logger().print {
                "Bridge: Basic Bridge appStatusPayload : $bundleJson"
            }
            val appStatusData = payloadMapper.parseAppStatus(bundleJson)

            ApiHelpers.trackInstallUpdate(context, appStatusData.appStatus, appStatusData.instanceMeta.appId)
        } catch (t: Throwable) {
            LogContextProvider.logger().print(1, t) { "Bridge: Basic Bridge appStatusPayload" }
        }
    }

    /**
     * Text entry for a user attribute; blank input is logged and ignored.
     */
    fun processUserAttribute(context: Context, userAttributePayload: String) {
        try {
            LogContextProvider.logger().print {
                "Bridge: Basic Bridge : userAttributePayload : $userAttributePayload"
            }
            if (userAttributePayload.isBlank()) {
                LogContextProvider.logger().print(1) {
                    "Bridge: Basic Bridge : userAttributePayload is empty"
                }
                return
            }
            val bundleJson = JSONObject(userAttributePayload)
            setUserAttribute(context, bundleJson)
        } catch (t: Throwable) {
            LogContextProvider.logger().print(1, t) {
                "Bridge: Basic Bridge : userAttributePayload"
            }
        }
    }

    /**
     * Branches on the ordinal of the parsed attribute's type, in the enum's declaration order.
     * Each branch has its own try, so a failing helper call is logged inside that branch; the
     * outer catch sees parse errors.
     */
    fun setUserAttribute(context: Context, bundleJson: JSONObject) {
        try {
            LogContextProvider.logger().print {
                "Bridge: Basic Bridge : userAttributePayload : $bundleJson"
            }
            val attribute = payloadMapper.parseUserAttribute(bundleJson)

            val appId = attribute.instanceMeta.appId
            val attValue = attribute.value
            val attName = attribute.name

            when (attribute.type.ordinal) {
                // Ordinal 0 passes the value as parsed, whatever its type, to trackAttribute.
                0 -> {
                    try {
                        ApiHelpers.trackAttribute(
                            context,
                            attName,
                            attValue,
                            appId
                        )
                    } catch (e: Throwable) {
                        LogContextProvider.logger().print(1, e) {
                            "Bridge: Basic Bridge : userAttributePayload"
                        }
                    }
                }
                // Ordinal 1 stores the value's toString() form, so a number 42 is sent as the
                // string "42".
                1 -> {
                    try {
                        ApiHelpers.setStringAttribute(
                            context,
                            attName,
                            attValue.toString(),
                            appId
                        )
                    } catch (e: Throwable) {
                        LogContextProvider.logger().print(1, e) {
                            "Bridge: Basic Bridge : userAttributePayload"
                        }
                    }
                }
                // Ordinal 2 is tracked only when the value is a UserAttributeValue; any other
                // value is dropped without a log. Ordinals above 2 match no branch and do nothing.
                2 -> {
                    try {
                        if (attValue is UserAttributeValue) {
                            ApiHelpers.trackAttribute(
                                context,
                                attName,
                                attValue,
                                appId
                            )
                        }
                    } catch (e: Throwable) {
                        LogContextProvider.logger().print(1, e) {
                            "Bridge: Basic Bridge : userAttributePayload"
                        }
                    }
                }
            }

        } catch (t: Throwable) {
            LogContextProvider.logger().print(1, t) {
                "Bridge: Basic Bridge : userAttributePayload"
            }
        }
    }


    /**
     * Text entry for the SDK enable flag; blank input is logged and skipped.
     */
    fun processFeatureStatus(context: Context, featureStatusPayload: String) {
        try {
            LogContextProvider.logger().print {
                "Bridge: Basic Bridge : featureStatusPayload : $featureStatusPayload"
            }
            if (featureStatusPayload.isBlank()) {
                LogContextProvider.logger().print(1) {
                    "Bridge: Basic Bridge : featureStatusPayload is empty"
                }
                return
            }
            val bundleJson = JSONObject(featureStatusPayload)
            setFeatureStatus(context, bundleJson)
        } catch (t: Throwable) {
            LogContextProvider.logger().print(1, t) {
                "Bridge: Basic Bridge : featureStatusPayload"
            }
        }
    }

    /**
     * Reads the required boolean data.isSdkEnabled. True calls enablePush and false calls
     * disablePush, each on a new PushToInAppHandler for the app's instance and each with true as
     * the second argument. If no instance is registered for the app id, the method returns without
     * a log. A failure inside either branch goes to Logger rather than LogContextProvider's
     * logger.
     */
    fun setFeatureStatus(context: Context, bundleJson: JSONObject) {
        try {
            val appMeta = c_2.D(bundleJson)
            val data = bundleJson.getJSONObject("data")
            val isSdkEnabled = data.getBoolean("isSdkEnabled")

            if (isSdkEnabled) {
                try {
                    val instance = CoreSdkStatus.getInstance(appMeta.appId) ?: return
                    PushToInAppHandler(instance, 0).enablePush(context, true)
                } catch (t: Throwable) {
                    Logger.print(1, t) { "Bridge: Basic Bridge : featureStatusPayload enable failed" }
                }
            } else {
                try {
                    val instance = CoreSdkStatus.getInstance(appMeta.appId) ?: return
                    PushToInAppHandler(instance, 0).disablePush(context, true)
                } catch (t: Throwable) {
                    Logger.print(1, t) { "Bridge: Basic Bridge : featureStatusPayload disable failed" }
                }
            }
        } catch (t: Throwable) {
            LogContextProvider.logger().print(1, t) {
                "Bridge: Basic Bridge : featureStatusPayload"
            }
        }

    }


    /**
     * Text entry for a custom event; blank input is logged and skipped.
     */
    fun processTrackEvent(context: Context, trackEventPayload: String) {
        try {
            LogContextProvider.logger().print {
                "Bridge: Basic Bridge : trackEventPayload : $trackEventPayload"
            }
            if (trackEventPayload.isBlank()) {
                LogContextProvider.logger().print(1) {
                    "Bridge: Basic Bridge : trackEventPayload is empty"
                }
                return
            }
            val bundleJson = JSONObject(trackEventPayload)
            trackEvent(context, bundleJson)
        } catch (t: Throwable) {
            LogContextProvider.logger().print(1, t) { "Bridge: Basic Bridge : trackEventPayload" }
        }
    }

    /**
     * Does no tracking itself. It parses the event name, properties and app id, then submits a job
     * tagged TRACK_EVENT, wrapping a DeferredTask, to the instance's taskHandler.
     */
    fun trackEvent(context: Context, bundleJson: JSONObject) {
        try {
            LogContextProvider.logger().print {
                "Bridge: Basic Bridge : trackEventPayload : $bundleJson"
            }

            val event = payloadMapper.parseTrackEvent(bundleJson)

            val eventName = event.eventName
            val properties = event.properties
            val appId = event.instanceMeta.appId

            // When no instance exists for the app id, the event is dropped without a log.
            val coreInstance = CoreSdkStatus.getInstance(appId) ?: return
            coreInstance.taskHandler.submit(
                Job("TRACK_EVENT", false, DeferredTask(coreInstance, context, eventName, properties, 10))
            )


        } catch (t: Throwable) {
            LogContextProvider.logger().print(1, t) { "Bridge: Basic Bridge : trackEventPayload" }
        }
    }


    /**
     * Text entry that asks for self-handled campaigns. Unlike the other text entries, it does not
     * log the raw payload; it logs only blank input or a failure.
     */
    fun processDataAction(context: Context, selfHandledPayload: String) {
        try {
            if (selfHandledPayload.isBlank()) {
                LogContextProvider.logger().print(1) {
                    "Bridge: Basic Bridge : selfHandledPayload is empty"
                }
                return
            }
            val bundleJson = JSONObject(selfHandledPayload)
            handleDataAction(context, bundleJson)
        } catch (t: Throwable) {
            LogContextProvider.logger().print(1, t) { "Bridge: Basic Bridge : selfHandledPayload" }
        }
    }

    /**
     * Only the app id is read from the payload. Results come back through a new
     * SelfHandledCampaignsCallback holding this bridge and the app id, so any campaigns arrive
     * through that callback, not as a return value.
     */
    fun handleDataAction(context: Context, bundleJson: JSONObject) {
        try {
            LogContextProvider.logger().print {
                "Bridge: Basic Bridge : handleDataAction"
            }
            val appMeta = c_2.D(bundleJson)
            val appId = appMeta.appId
            InAppHelper.getInstance().getSelfHandledInApps(
                context,
                appId,
                SelfHandledCampaignsCallback(this, appId)
            )
        } catch (t: Throwable) {
            LogContextProvider.logger().print(1, t) { "Bridge: Basic Bridge : selfHandledPayload" }
        }
    }


    /**
     * Text entry for SDK state changes; blank input is logged and skipped.
     */
    fun processSdkState(context: Context, payloadString: String) {
        try {
            LogContextProvider.logger().print {
                "Bridge: Basic Bridge : payloadString: $payloadString"
            }
            if (payloadString.isBlank()) {
                LogContextProvider.logger().print(1) {
                    "Bridge: Basic Bridge : payloadString is empty"
                }
                return
            }
            val bundleJson = JSONObject(payloadString)
            setSdkState(context, bundleJson)
        } catch (t: Throwable) {
            LogContextProvider.logger().print(1, t) { "Bridge: Basic Bridge : payloadString" }
        }
    }

    /**
     * Only the ADVERTISING_ID action is acted on. It calls enableAdvertisingId or
     * disableAdvertisingId for the parsed app id, according to isEnabled. Every other action is
     * accepted and ignored.
     */
    fun setSdkState(context: Context, bundleJson: JSONObject) {
        try {
            LogContextProvider.logger().print {
                "Bridge: Basic Bridge : setSdkState: payloadString: $bundleJson"
            }
            val sdkState = payloadMapper.parseSdkState(bundleJson)
            when (sdkState.action) {
                SdkStateAction.ADVERTISING_ID -> {
                    if (sdkState.isEnabled) {
                        AdvertisingIdHelper.enableAdvertisingId(context, sdkState.instanceMeta.appId)
                    } else {
                        AdvertisingIdHelper.disableAdvertisingId(context, sdkState.instanceMeta.appId)
                    }
                }
                else -> {
                }
            }
        } catch (t: Throwable) {
            LogContextProvider.logger().print(1, t) { "Bridge: Basic Bridge : payloadString" }
        }
    }

    /**
     * Text entry for a push payload. The outer try catches a failure to parse the JSON text; the
     * inner try catches parse-to-holder and dispatch failures. Both log the same message.
     */
    fun processPushPayload(context: Context, pushPayload: String) {
        try {
            LogContextProvider.logger().print {
                "Bridge: basic Bridge - pushPayload: $pushPayload"
            }
            if (pushPayload.isBlank()) {
                LogContextProvider.logger().print(1) {
                    "Bridge: basic Bridge - pushPayload is empty"
                }
                return
            }
            val bundleJson = JSONObject(pushPayload)
            try {
                LogContextProvider.logger().print {
                    "Bridge: basic Bridge - pushPayload: $bundleJson"
                }
                // Parsing yields the holder that handlePushNotification in the companion checks
                // for emptiness and platform.
                val parsedPayload = payloadMapper.parsePushPayload(bundleJson)
                handlePushNotification(context, parsedPayload)
            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) { "Bridge: basic Bridge - pushPayload" }
            }
        } catch (t: Throwable) {
            LogContextProvider.logger().print(1, t) { "Bridge: basic Bridge - pushPayload" }
        }
    }

    /**
     * Text entry for a push token, built like processPushPayload: the outer try covers the JSON
     * text, the inner one covers parsing and handing the token to passPushToken2.
     */
    fun processTokenPayload(context: Context, tokenPayload: String) {
        try {
            LogContextProvider.logger().print {
                "Bridge: basic Bridge - tokenPayload: $tokenPayload"
            }
            if (tokenPayload.isBlank()) {
                LogContextProvider.logger().print(1) {
                    "Bridge: basic Bridge - tokenPayload is empty"
                }
                return
            }
            val bundleJson = JSONObject(tokenPayload)
            try {
                LogContextProvider.logger().print {
                    "Bridge: basic Bridge - tokenPayload: $bundleJson"
                }
                val token = payloadMapper.parseToken(bundleJson)
                passPushToken2(context, token)
            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) { "Bridge: basic Bridge - tokenPayload" }
            }

        } catch (t: Throwable) {
            LogContextProvider.logger().print(1, t) { "Bridge: basic Bridge - tokenPayload" }
        }
    }


    /**
     * Companion members need no bridge instance and hold no state of their own; the per-app state
     * they use is read and written through CoreInstance.
     */
    companion object {
        /**
         * Text entry that resets the in-app context; blank input is logged and skipped.
         */
        fun processContextPayload(context: Context, contextPayload: String) {
            try {
                LogContextProvider.logger().print {
                    "Bridge: Basic Bridge - contextPayload: $contextPayload"
                }
                if (contextPayload.isBlank()) {
                    LogContextProvider.logger().print(1) {
                        "Bridge: Basic Bridge - contextPayload is empty"
                    }
                    return
                }
                val bundleJson = JSONObject(contextPayload)
                processContext(context, bundleJson)
            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) { "Bridge: Basic Bridge - contextPayload" }
            }
        }

        /**
         * Only the app id is read. InAppHelper.resetContext is called for it, the counterpart of
         * setUserContexts, which passes a set of contexts to setContext.
         */
        fun processContext(context: Context, bundleJson: JSONObject) {
            try {
                LogContextProvider.logger().print {
                    "Bridge: Basic Bridge - contextPayload: $bundleJson"
                }
                val appMeta = c_2.D(bundleJson)
                InAppHelper.getInstance().resetContext(
                    appMeta.appId
                )
            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) { "Bridge: Basic Bridge - contextPayload" }
            }
        }

        /**
         * Initialises ExceptionHandlerInstaller's singleton with the context. A failure is logged
         * and swallowed, so the caller gets no sign of whether it ran.
         */
        fun initModule(context: Context) {
            try {
                ExceptionHandlerInstaller.getInstance().initialise(context)
            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) { "Bridge: Basic Bridge - initModule" }
            }
        }

        /**
         * Reads the app id and asks InAppHelper to show an in-app for it; no other part of the
         * payload is read.
         */
        fun handleSdkEvent(context: Context, bundleJson: JSONObject) {
            try {
                LogContextProvider.logger().print {
                    "Bridge: Basic Bridge - sdkEvent"
                }
                val appMeta = c_2.D(bundleJson)
                InAppHelper.getInstance().showInApp(context, appMeta.appId)
            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) { "Bridge: Basic Bridge - sdkEvent" }
            }
        }

        /**
         * Text entry for showing a nudge; blank input is logged at level 1 and skipped.
         */
        fun showNudge(context: Context, showNudgePayload: String) {
            try {
                LogContextProvider.logger().print { "Bridge: Basic Bridge - showNudge calling: $showNudgePayload" }
                if (showNudgePayload.isBlank()) {
                    LogContextProvider.logger().print(1) { "Bridge: Basic Bridge - showNudge is blank" }
                    return
                }
                val bundleJson = JSONObject(showNudgePayload)
                showNudgeFromJson(context, bundleJson)
            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) { "Bridge: Basic Bridge - showNudge" }
            }
        }

        /**
         * Maps data.position through PositionMapping.positionMap. A string with no entry there
         * throws UnsupportedOperationException, which the catch logs, and nothing is shown. With a
         * known position but no SDK instance for the app id, only a plain Logger message is
         * written and no nudge is shown.
         */
        fun showNudgeFromJson(context: Context, bundleJson: JSONObject) {
            try {
                LogContextProvider.logger().print {
                    "Bridge: Basic Bridge - showNudge calling contextPayload: $bundleJson"
                }
                val appMeta = c_2.D(bundleJson)
                val positionData = bundleJson.getJSONObject("data")
                val position = PositionMapping.positionMap[positionData.getString("position")]
                    ?: throw UnsupportedOperationException("Unsupported InApp Position")
                InAppHelper.getInstance()
                val instance = CoreSdkStatus.getInstance(appMeta.appId)
                if (instance == null) {
                    Logger.print { "Bridge: Basic Bridge - showNudge Failed to get instance" }
                } else {
                    // The nudge is shown at the mapped position through the controller that
                    // CampaignCache holds for this instance.
                    CampaignCache.getControllerForInstance(instance).showNudge(context, position)
                }
            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) { "Bridge: Basic Bridge - showNudge" }
            }
        }


        /**
         * Text entry for the push opt-in attempt count; blank input is logged and skipped.
         */
        fun handlePushOptIn(context: Context, pushOptInMetaString: String) {
            try {
                LogContextProvider.logger().print {
                    "Bridge: Basic Bridge - pushOptInMetaString: $pushOptInMetaString"
                }
                if (pushOptInMetaString.isBlank()) {
                    LogContextProvider.logger().print(1) {
                        "Bridge: Basic Bridge - pushOptInMetaString is empty"
                    }
                    return
                }
                handlePushOptInObject(context, JSONObject(pushOptInMetaString))
            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) { "Bridge: Basic Bridge - pushOptInMetaString" }
            }
        }

        fun handlePushOptInObject(context: Context, pushOptInObj: JSONObject) {
            try {
                LogContextProvider.logger().print {
                    "Bridge: Basic Bridge - pushOptInObj: $pushOptInObj"
                }

                c_2.D(pushOptInObj)
                val data = pushOptInObj.getJSONObject("data")
                // The key is read as spelt, pushOptinInAttemptCount. A missing key, or a value
                // getInt cannot turn into an int, throws and is logged. Negative counts are
                // rejected: -1 logs and returns, while 0 and 3 both reach setOptInAttemptCount.
                val pushOptInAttemptCount = data.getInt("pushOptinInAttemptCount")
                if (pushOptInAttemptCount < 0) {
                    LogContextProvider.logger().print(1) { "Bridge: Basic Bridge - pushOptInAttemptCount is invalid" }
                    return
                }
                ExceptionHandlerInstaller.getInstance()
                PushBaseHandler2.getInstance().setOptInAttemptCount(context, pushOptInAttemptCount)
            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) { "Bridge: Basic Bridge - pushOptInObj" }
            }
        }


        /**
         * Unlike most text entries, this one takes an EventRecorderCallback, which it hands with
         * the parsed object to deleteUser.
         */
        fun processUserDeletion(
            context: Context,
            userDeletionPayload: String,
            callback: EventRecorderCallback,
        ) {
            try {
                LogContextProvider.logger().print {
                    "Bridge: Basic Bridge - userDeletionPayload: $userDeletionPayload"
                }
                if (userDeletionPayload.isBlank()) {
                    LogContextProvider.logger().print(1) {
                        "Bridge: Basic Bridge - userDeletionPayload is empty"
                    }
                    callback.deliverResult(null)
                    return
                }
                deleteUser(context, JSONObject(userDeletionPayload), callback)
            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) { "Bridge: Basic Bridge - userDeletionPayload" }
                // Unlike the other entry points, a failure here is rethrown after logging, so the
                // caller must handle it. A blank payload gets a null result.
                throw t
            }
        }

        @Throws(JSONException::class, ApiException::class)
        fun deleteUser(
            context: Context,
            userDeletionObj: JSONObject,
            callback: EventRecorderCallback,
        ) {
            try {
                LogContextProvider.logger().print {
                    "Bridge: Basic Bridge - userDeletionObj: $userDeletionObj"
                }

                val appMeta = c_2.D(userDeletionObj)
                val appId = appMeta.appId

                // The callback is passed straight to UserDeletionHelper.deleteUser; this method
                // delivers no result itself.
                UserDeletionHelper.deleteUser(context, appId, callback)

            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) {
                    "Bridge: Basic Bridge - userDeletionObj"
                }
                throw t
            }
        }

        /**
         * Text entry for tracking preferences. Blank input is logged and skipped, and the raw
         * payload is never logged.
         */
        fun processDeviceIdentifier(context: Context, deviceIdentifierPayload: String) {
            try {
                if (deviceIdentifierPayload.isBlank()) {
                    LogContextProvider.logger().print(1) {
                        "Bridge: Basic Bridge - deviceIdentifierPayload is empty"
                    }
                    return
                }
                updateTrackingPreferences(context, JSONObject(deviceIdentifierPayload))
            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) { "Bridge: Basic Bridge - deviceIdentifierPayload" }
            }
        }

        /**
         * Each of the three keys in data is optional and handled on its own, in this order:
         * Android id, advertising id, device id. Example: {"data":{"isAdIdTrackingEnabled":false}}
         * runs only the advertising id block. A value getBoolean cannot read throws and skips
         * every later key.
         */
        fun updateTrackingPreferences(context: Context, deviceIdentifierObj: JSONObject) {
            try {
                val appMeta = c_2.D(deviceIdentifierObj)
                val data = deviceIdentifierObj.getJSONObject("data")
                val appId = appMeta.appId


                if (data.has("isAndroidIdTrackingEnabled")) {
                    val isEnabled = data.getBoolean("isAndroidIdTrackingEnabled")

                    // Android id tracking runs a TrackingStateTask on the task handler of a new
                    // PushToInAppHandler's instance, passing 1 to enable and 0 to disable. Without
                    // an instance for the app id, nothing happens.
                    if (isEnabled) {
                        LogContextProvider.logger().print { "Bridge: Basic Bridge - isAndroidIdTrackingEnabled is enabled" }
                        CoreSdkStatus.getInstance(appId)?.let {
                            val handler = PushToInAppHandler(it, 0)
                            handler.sdkInstance.taskHandler.executeRunnable(TrackingStateTask(context, handler, 1))
                        }
                    } else {
                        LogContextProvider.logger().print { "Bridge: Basic Bridge - isAndroidIdTrackingEnabled is disabled" }
                        CoreSdkStatus.getInstance(appId)?.let {
                            val handler = PushToInAppHandler(it, 0)
                            handler.sdkInstance.taskHandler.executeRunnable(TrackingStateTask(context, handler, 0))
                        }
                    }
                }

                if (data.has("isAdIdTrackingEnabled")) {
                    val isEnabled = data.getBoolean("isAdIdTrackingEnabled")

                    // Advertising id tracking takes the same path but passes 3 to enable and 2 to
                    // disable.
                    if (isEnabled) {
                        LogContextProvider.logger().print { "Bridge: Basic Bridge - isAdIdTrackingEnabled is enabled" }
                        CoreSdkStatus.getInstance(appId)?.let {
                            val handler = PushToInAppHandler(it, 0)
                            handler.sdkInstance.taskHandler.executeRunnable(TrackingStateTask(context, handler, 3))
                        }
                    } else {
                        LogContextProvider.logger().print { "Bridge: Basic Bridge - isAdIdTrackingEnabled is disabled" }
                        CoreSdkStatus.getInstance(appId)?.let {
                            val handler = PushToInAppHandler(it, 0)
                            handler.sdkInstance.taskHandler.executeRunnable(TrackingStateTask(context, handler, 2))
                        }
                    }
                }

                if (data.has("isDeviceIdTrackingEnabled")) {
                    val isEnabled = data.getBoolean("isDeviceIdTrackingEnabled")

                    // Device id tracking is stored straight into the repository from TaskRunnable
                    // rather than run as a task. If no instance exists, ?: return leaves the
                    // method; this is the last block, so nothing further is skipped.
                    if (isEnabled) {
                        LogContextProvider.logger().print { "Bridge: Basic Bridge - isDeviceIdTrackingEnabled is enabled" }
                        CoreSdkStatus.getInstance(appId)?.let { instance ->
                            TaskRunnable.getRepository(context, instance).storeDeviceIdTrackingState(true)
                        } ?: return
                    } else {
                        LogContextProvider.logger().print { "Bridge: Basic Bridge - isDeviceIdTrackingEnabled is disabled" }
                        CoreSdkStatus.getInstance(appId)?.let { instance ->
                            TaskRunnable.getRepository(context, instance).storeDeviceIdTrackingState(false)
                        } ?: return
                    }

                }
            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) { "Bridge: Basic Bridge - deviceIdentifierObj" }
            }
        }


        /**
         * Text entry for fetching a self-handled in-app with a callback the caller supplies. On
         * blank input it logs and returns, and the callback is never called.
         */
        fun processSelfHandled(
            context: Context,
            selfHandledPayload: String,
            selfHandledCallback: Callback
        ) {
            try {
                if (selfHandledPayload.isBlank()) {
                    LogContextProvider.logger().print(1) {
                        "Bridge: Basic Bridge - selfHandledPayload is empty"
                    }
                    return
                }
                val bundleJson = JSONObject(selfHandledPayload)
                handleSelfHandled(context, bundleJson, selfHandledCallback)
            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) { "Bridge: Basic Bridge - selfHandledPayload" }
            }
        }

        /**
         * Passes the caller's callback straight to getSelfHandledInApp. By contrast,
         * handleDataAction builds its own SelfHandledCampaignsCallback and calls
         * getSelfHandledInApps. If this method fails, it logs the failure and does not invoke the
         * callback.
         */
        fun handleSelfHandled(
            context: Context,
            selfHandledObj: JSONObject,
            selfHandledCallback: Callback
        ) {
            try {
                LogContextProvider.logger().print {
                    "Bridge: Basic Bridge - handleSelfHandled"
                }
                val appMeta = c_2.D(selfHandledObj)
                val appId = appMeta.appId
                InAppHelper.getInstance().getSelfHandledInApp(
                    context,
                    appId,
                    selfHandledCallback
                )
            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) { "Bridge: Basic Bridge - selfHandledObj" }
            }
        }

        /**
         * There is no blank check here. Empty or malformed text makes the JSONObject constructor
         * throw, which is logged, and this method does not invoke the callback.
         */
        fun processSdkPayload(
            context: Context,
            payload: String,
            callback: EventRecorderCallback
        ) {
            try {
                LogContextProvider.logger().print {
                    "Bridge: basic Bridge - Received SDK Payload: $payload"
                }
                handleSdkPayload(context, JSONObject(payload), callback)
            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) { "Bridge: basic Bridge - parseSdkPayload" }
            }
        }

        /**
         * The value j_2.y1 returns is passed on as the CampaignAttributes that dispatchSdkPayload
         * takes. If that call throws, the failure is logged and the payload is dropped.
         */
        fun handleSdkPayload(
            context: Context,
            sdkPayload: JSONObject,
            callback: EventRecorderCallback
        ) {
            try {
                LogContextProvider.logger().print {
                    "Bridge: basic Bridge - Received SDK Payload: $sdkPayload"
                }
                val parseAttributes = kotlin.jvm.internal.j_2.y1(sdkPayload)
                dispatchSdkPayload(context, callback, parseAttributes)
            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) { "Bridge: basic Bridge - parseAttributes" }
            }
        }

        /**
         * Wraps the listener, context and attributes in a DispatchTask and hands it to the
         * executor from MainThreadHandler.getExecutor(). The try covers getting the executor and
         * submitting the task.
         */
        fun dispatchSdkPayload(
            context: Context,
            listener: EventRecorderCallback,
            attributes: CampaignAttributes
        ) {
            try {
                LogContextProvider.logger().print { "Bridge: basic Bridge -🔹 Received CampaignAttributes: $attributes" }
                MainThreadHandler.getExecutor()
                    .execute(DispatchTask(listener, context, attributes, 22))
            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) { "Bridge: basic Bridge - dispatchEvent" }
            }
        }

        /**
         * Decodes in two steps: attributes into a UserIdentityPayload, then that payload's data
         * into UserIdentityData, whose identities pass through c_2.r. The casts need c_2.p to
         * return the requested type; a mismatch throws ClassCastException, which is logged. The
         * app id comes from the outer payload's instanceMeta.
         */
        fun setUserIdentity(context: Context, attributes: CampaignAttributes) {
            try {
                LogContextProvider.logger().print { "Bridge: basic Bridge - 🔹 Received CampaignAttributes (User Identity): $attributes" }
                val decode = c_2.p(
                    UserIdentityPayload.serializer(),
                    attributes
                ) as UserIdentityPayload
                val userAttributes =
                    c_2.r((c_2.p(UserIdentityData.serializer(), decode.data) as UserIdentityData).identities)

                // Without an instance for the app id, nothing is queued and nothing is logged.
                // Otherwise a job tagged TAG_USER_IDENTITY_SET runs SetUserIdentityTask.
                val instance = CoreSdkStatus.getInstance(decode.instanceMeta.appId)
                if (instance != null) {
                    instance.taskHandler.submit(
                        Job("TAG_USER_IDENTITY_SET", false, SetUserIdentityTask(instance, context, userAttributes))
                    )
                }

            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) { "Bridge: basic Bridge - setUserIdentity" }
            }
        }

        /**
         * Text entry for identity data; blank input is logged and skipped. The inner try logs
         * conversion and identity failures under setIdentityPayload; the outer one logs JSON text
         * failures under parseIdentityPayload.
         */
        fun processIdentityPayload(context: Context, identityPayload: String) {
            try {
                LogContextProvider.logger().print {
                    "Bridge: basic Bridge - Received Identity Payload: $identityPayload"
                }
                if (identityPayload.isBlank()) {
                    LogContextProvider.logger().print(1) {
                        "Bridge: basic Bridge - Received Identity Payload is empty"
                    }
                    return
                }
                val bundleJson = JSONObject(identityPayload)
                try {
                    LogContextProvider.logger().print {
                        "Bridge: basic Bridge - Identity Payload: $bundleJson"
                    }
                    setUserIdentity(context, kotlin.jvm.internal.j_2.y1(bundleJson))
                } catch (t: Throwable) {
                    LogContextProvider.logger().print(1, t) { "Bridge: basic Bridge - setIdentityPayload" }
                }
            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) { "Bridge: basic Bridge - parseIdentityPayload" }
            }
        }

        /**
         * Marks the app id's CoreInstance entry initialised, then emits each held event before
         * clearing the list. The list is emptied only after every event has gone to
         * EventRecorder.emit. If emit throws part way, the catch logs it, the list is not cleared
         * and the later steps are skipped.
         */
        fun initializeInstance(initConfig: JSONObject) {
            try {
                val appMeta = c_2.D(initConfig)
                val appId = appMeta.appId
                val info = CoreInstance.get(appId)
                info.isInitialized = true

                info.pendingEvents.forEach { event ->
                    EventRecorder.emit(event)
                }
                info.pendingEvents.clear()

                // The init config falls back to ConfigPayload(false) when initConfig, its
                // pushConfig, or the shouldDeliverCallbackOnForegroundClick key is absent.
                // Example:
                // {"initConfig":{"pushConfig":{"shouldDeliverCallbackOnForegroundClick":true}}}
                // gives ConfigPayload(true).
                val sdkInitConfigJson = initConfig.optJSONObject("initConfig")
                val sdkInitConfig = if (sdkInitConfigJson == null) {
                    EventPayloadHolder(ConfigPayload(false))
                } else {
                    val pushConfig = sdkInitConfigJson.optJSONObject("pushConfig")
                    val pushConfigPayload =
                        if (pushConfig != null && pushConfig.has("shouldDeliverCallbackOnForegroundClick")) {
                            val contains = pushConfig.getBoolean("shouldDeliverCallbackOnForegroundClick")
                            ConfigPayload(contains)
                        } else {
                            ConfigPayload(false)
                        }
                    EventPayloadHolder(pushConfigPayload)
                }

                // Check if integrationMeta exists and create IntegrationMeta object if it does
                val integrationMeta = if (initConfig.has("integrationMeta")) {
                    // Once integrationMeta is present, both type and version are required, and a
                    // missing one throws and is logged. This happens after the events were
                    // replayed, so isInitialized stays true while neither EnvironmentConfig nor
                    // initConfigs[appId] is written.
                    val meta = initConfig.getJSONObject("integrationMeta")
                    val type = meta.getString("type")
                    val version = meta.getString("version")
                    IntegrationMeta(type, version)
                } else {
                    null
                }

                if (integrationMeta != null) {
                    EnvironmentConfig.setIntegrationMeta(integrationMeta, appId)
                }

                LogContextProvider.logger().print(5) {
                    "Bridge: basic Bridge - $sdkInitConfig"
                }
                // Stored last, so onPushClick finds a config for this app id only after every
                // earlier step has succeeded; until then its foreground check sees null.
                CoreInstance.initConfigs[appId] = sdkInitConfig
            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) { "Bridge: basic Bridge - initializeInstance" }
            }
        }

        /**
         * Hands a push click to the Flutter side as "onPushClick" with the push's payload, queued
         * until the app id is initialised. A click while the app is in the foreground is handed on
         * only when the app id's init config sets shouldDeliverCallbackOnForegroundClick.
         */
        @JvmStatic
        fun onPushClick(appId: String, pushPayload: Bundle) {
            try {
                // Example: in the foreground with no stored config, null != true holds and the
                // click is dropped. In the background the click is emitted whatever the config
                // says.
                if (SdkUtils.isForeground && CoreInstance.initConfigs[appId]?.payload?.isEnabled != true) return
                // The emitted JSON has platform "android", with the push extras converted by
                // CampaignStore.toJsonObject under payload.
                EventRecorder.emit(appId, "onPushClick", JSONObject().put("platform", "android").put("payload", CampaignStore.toJsonObject(pushPayload)))
            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) { "Bridge: basic Bridge - onPushClick" }
            }
        }

        /**
         * Reads the app id and, when an instance exists, submits a job tagged LOGOUT_USER that
         * runs LogoutTask with the controller from TaskRunnable. With no instance, nothing happens
         * and nothing is logged. A submit failure is logged on the instance's own logger.
         */
        fun logoutUser(context: Context, logoutObject: JSONObject) {
            try {
                LogContextProvider.logger().print {
                    "Bridge: basic Bridge - logoutObject: $logoutObject"
                }
                val appMeta = c_2.D(logoutObject)
                val appId = appMeta.appId
                CoreSdkStatus.getInstance(appId)?.let { instance ->
                    val logoutHandler = TaskRunnable.getController(instance)
                    val handlerInstance = logoutHandler.sdkInstance
                    try {
                        handlerInstance.taskHandler.submit(
                            Job("LOGOUT_USER", false, LogoutTask(logoutHandler, context, 2))
                        )
                    } catch (t: Throwable) {
                        handlerInstance.logger.print(1, t) { "Bridge: basic Bridge - logout job failed" }
                    }
                }
            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) { "Bridge: basic Bridge - logoutObject" }
            }
        }

        /**
         * Initialises PushBaseHandler2's singleton with the context; a failure is only logged.
         */
        fun initPushInstance(context: Context) {
            try {
                ExceptionHandlerInstaller.getInstance()
                PushBaseHandler2.getInstance().initialise(context)
            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) { "Bridge: basic Bridge - initPushInstance" }
            }
        }

        /**
         * Sets isInitialized to false on every CoreInstance entry and leaves stored init configs
         * and pending events as they are. initializeInstance sets the flag back to true, one app
         * id at a time.
         */
        fun disableAllInstances() {
            try {
                CoreInstance.instances.entries.forEach {
                    val instanceState = it.value
                    val appId = it.key
                    LogContextProvider.logger().print { "Bridge: basic Bridge - disabling instance: $appId" }
                    instanceState.isInitialized = false
                }
            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) { "Bridge: basic Bridge - disableAllInstances" }
            }
        }

        /**
         * Receives the parsed push holder from processPushPayload. An empty payload is logged and
         * skipped. Only Platform.ANDROID payloads go on to CodewordEncoder's passPushPayload;
         * every other platform value is logged as unsupported.
         */
        fun handlePushNotification(
            context: Context,
            pushPayload: CodewordEncoderHolder
        ) {
            try {
                if (pushPayload.payload.isEmpty()) {
                    LogContextProvider.logger().print(1) {
                        "Bridge: basic Bridge - pushPayload is Empty"
                    }
                    return
                }
                when (pushPayload.platform) {
                    CodewordEncoderHolder.Platform.ANDROID -> {
                        CodewordEncoder.getInstance().passPushPayload(context, pushPayload.payload)
                    }
                    else -> {
                        LogContextProvider.logger().print(1) {
                            "Bridge: basic Bridge - pushPayload platform is not supported"
                        }
                    }
                }
            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) { "Bridge: basic Bridge - pushPayload" }
            }
        }

        /**
         * Blank tokens are logged and skipped. The push service is chosen by ordinal, in the
         * enum's declaration order: 0 goes to CodewordEncoder and 1 to MoEPushKitHelper, each with
         * the token and app id. Any other ordinal is only logged, at the default level.
         */
        fun passPushToken2(context: Context, token: ModuleContext) {
            try {
                if (token.pushToken.isBlank()) {
                    LogContextProvider.logger().print(1) {
                        "Bridge: basic Bridge - token is empty"
                    }
                    return
                }
                when (token.pushService.ordinal) {
                    0 -> {
                        CodewordEncoder.getInstance()
                            .passPushToken(context, token.pushToken, token.instanceMeta.appId)
                    }
                    1 -> {
                        MoEPushKitHelper.getInstance()
                            .passPushToken(context, token.pushToken, token.instanceMeta.appId)
                    }
                    else -> LogContextProvider.logger().print { "Unknown push provider type" }
                }
            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) { "Bridge: basic Bridge - token" }
            }
        }

        /**
         * Text entry for a permission result; blank input is logged and skipped.
         */
        fun processPermissionResponse(context: Context, permissionResponse: String) {
            try {
                LogContextProvider.logger().print {
                    "Bridge: basic Bridge - permissionResponse: $permissionResponse"
                }
                if (permissionResponse.isBlank()) {
                    LogContextProvider.logger().print(1) {
                        "Bridge: basic Bridge - permissionResponse is empty"
                    }
                    return
                }
                val bundleJson = JSONObject(permissionResponse)
                handlePermissionResponse(context, bundleJson)
            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) { "Bridge: basic Bridge - permissionResponse" }
            }
        }


        /**
         * Reads isGranted and type at the top level of the object, not under data as most handlers
         * here do. type is upper-cased before valueOf, so "push" and "Push" both give PUSH. A name
         * with no matching constant makes valueOf throw IllegalArgumentException, which the outer
         * catch logs. Only PUSH is acted on.
         */
        fun handlePermissionResponse(context: Context, permissionResponseObject: JSONObject) {
            try {
                LogContextProvider.logger().print {
                    "Bridge: basic Bridge - permissionResponseObject: $permissionResponseObject"
                }
                val isGranted = permissionResponseObject.getBoolean("isGranted")
                val type = permissionResponseObject.getString("type")
                val permissionType = PermissionType.valueOf(type.uppercase())
                when (permissionType) {
                    PermissionType.PUSH -> {
                        ExceptionHandlerInstaller.getInstance()
                        try {
                            // Below API 33 (TIRAMISU) the response is only logged. From 33 up, a
                            // grant calls d_2.R and a denial calls d_2.P, both with null as the
                            // second argument.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                Logger.print {
                                    "Push permission is not supported below Android 13"
                                }
                            } else {
                                if (isGranted) {
                                    com.bumptech.glide.d_2.R(context, null)
                                } else {
                                    com.bumptech.glide.d_2.P(context, null)
                                }
                            }
                        } catch (t: Throwable) {
                            Logger.print(1, t) { "Bridge: basic Bridge - push permission response" }
                        }
                    }
                    else -> {
                    }
                }
            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) { "Bridge: basic Bridge - permissionResponse" }
            }
        }

        /**
         * Asks ExceptionHandlerInstaller's singleton to request push permission. A failure is only
         * logged, so the caller gets no signal.
         */
        fun requestPermission(context: Context) {
            try {
                ExceptionHandlerInstaller.getInstance().requestPushPermission(context)
            } catch (t: Throwable) {
                LogContextProvider.logger().print(1, t) {
                    "Bridge: basic Bridge - requestPermission"
                }
            }
        }

    }

}
