/*
 * Handles push work for one SdkInstance: it reads and toggles the stored opt-out status, checks
 * push payloads against stored campaigns and config, handles notification clicks and action
 * buttons, and turns in-app data carried in a push bundle into a test in-app display. Most methods
 * reach shared state through the CoreSdkStatus repository and the SdkInstanceRegistry controller
 * for the instance, and they log through the instance logger with the tag chosen at construction.
 * Opt-out changes go from enablePush or disablePush, through a check of the stored status, into
 * setOptOutAndInvoke. Follow-up syncs then bring device registration and tracking config in line
 * with the stored status. In-app pushes go from onPushReceived to processInAppPayload and
 * parseInAppCampaign, then to scheduleTestInApp or a submitted job.
 */
package inapp

import inapp.CampaignCache as InAppInstanceProvider
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import action.CopyPushAction
import campaign.InAppCampaign
import com.moengage.inapp.internal.InAppHandlerImpl
import app.config.PrivacyConfigBuilder
import app.config.TrackingConfig
import app.events.CoreSdkStatus
import core.tasks.InAppUtils
import geofence.GeofenceHandlerHolder
import de.CardController as ActionHandler
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import app.config2.SdkInstance
import app.config2.SdkStatus
import app.config2.SyncReason
import device.registration.DeviceAddHandler
import app.inapp.InAppManager
import core.tasks.InAppUtils.buildTag as formatThreadName
import org.json.JSONObject
import parser.ActionParser
import app.payload.CampaignData
import app.notification2.PushBaseHandler2 as PushHelper
import app.notification2.SdkInstanceRegistry
import rich.RichNotificationManager
import taskmanager.Job
import util.threads.NamedThreadFactory
import app.push.PushUtils
import sdk.SdkUtils.getSystemService as getSystemServiceByName
import sdk.SdkUtils.canPerformOperation as isInstanceEnabled
import utils.isNotificationPermissionGranted
import sdk.SdkUtils.isSdkEnabled
import utils.isSdkInitialised
import utils.logPayloadReceived
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Keeps no state beyond the instance and the log tag, so several handlers built on the same
 * instance share all their data through the repositories, the registry and the in-app controller.
 */
internal class PushToInAppHandler {

    /**
     * Every method uses this instance for config, logging, the task handler and repository
     * lookups, except setupInstance, whose parameter shadows it.
     */
    @JvmField val sdkInstance: SdkInstance

    /**
     * Set once in a constructor and put in front of this class's own log messages.
     */
    @JvmField val tag: String

    /**
     * onPushReceived builds a new handler with this constructor, so in-app processing always logs
     * under this tag.
     */
    constructor(sdkInstance: SdkInstance) {
        this.sdkInstance = sdkInstance
        tag = "InApp_9.1.1_PushToInAppHandler"
    }

    // The variant selects the log tag for the helper role this instance is created for.
    constructor(sdkInstance: SdkInstance, variant: Int) {
        this.sdkInstance = sdkInstance
        // Only 1, 2 and 3 pick a specific tag; any other value, including 0 or a negative number,
        // falls back to the compliance tag.
        tag = when (variant) {
            1 -> "Core_DeviceAttributeHandler"
            2 -> "PushBase_9.1.1_ConditionValidator"
            3 -> "PushBase_9.1.1_ClickHandler"
            else -> "Core_ComplianceHelper"
        }
    }

    /**
     * Returns true only when the config is enabled, the SDK and instance checks pass, and
     * notification permission is granted. Any failed check leaves false, and nothing is stored;
     * the result is only returned and logged.
     */
    fun syncPushPermissionStatus(context: Context): Boolean {
        var permissionStatus = false

        sdkInstance.logger.log { "$tag syncPushPermissionStatus() : " }
        sdkInstance.logger.log { "Checking notification permission status" }

        // The config flag is checked first, so the SDK and instance checks never run for a
        // disabled config.
        if (!sdkInstance.config.isEnabled) {
            sdkInstance.logger.log { "SDK is disabled, permission status not checked" }
        } else {
            val isModuleEnabled =
                if (isSdkEnabled(sdkInstance) && isInstanceEnabled(context, sdkInstance)) {
                    true
                } else {
                    sdkInstance.logger.log { "SDK instance is not enabled" }
                    false
                }
            if (!isModuleEnabled) {
                sdkInstance.logger.log { "Module disabled, permission status not checked" }
            } else {
                val isGranted = isNotificationPermissionGranted(context, sdkInstance)
                permissionStatus = isGranted
                sdkInstance.logger.log { "Notification permission granted: $isGranted" }
            }
        }

        return permissionStatus
    }

    /**
     * Both updates run on the task handler, one after the other, and each reads the stored status
     * at that moment. The reason is passed on only for logging.
     */
    fun syncStatusAsync(
        context: Context,
        reason: SyncReason
    ) {
        sdkInstance.taskHandler.executeRunnable {
            updateOptOutIfChanged(context, reason)
            updateAnalyticsIfChanged(context)
        }
    }

    /**
     * Does nothing when the stored status is already enabled. Any Throwable is caught and logged
     * at level 1, so callers never see a failure.
     */
    fun enablePush(context: Context, calledFromApp: Boolean) {
        try {
            sdkInstance.logger.log { "$tag enablePush() : calledFromApp: $calledFromApp" }

            if (CoreSdkStatus.getRepository(context, sdkInstance).getSdkStatus().isEnabled) {
                sdkInstance.logger.log { "$tag enablePush() : not opted out, nothing to do" }
                return
            }

            // The invocation is empty because re-enabling needs no local reset; setOptOutAndInvoke
            // calls it only on the path where calledFromApp is false.
            setOptOutAndInvoke(
                context = context,
                status = SdkStatus(true),
                calledFromApp = calledFromApp,
                invocation = {})

            // Queues device re-registration and the tracking update. updateOptOutIfChanged adds
            // the device only if the status it reads is already enabled.
            syncStatusAsync(context, SyncReason.OTHER)
        } catch (e: Throwable) {
            sdkInstance.logger.log(
                level = 1,
                throwable = e,
                message = {
                    "$tag enablePush(): "
                })
        }
    }

    /**
     * Mirrors enablePush: it returns early when already opted out, and it catches and logs every
     * Throwable. Unlike enablePush, no sync is queued afterwards.
     */
    fun disablePush(context: Context, calledFromApp: Boolean) {
        try {
            sdkInstance.logger.log { "$tag disablePush() : calledFromApp: $calledFromApp" }

            if (!CoreSdkStatus.getRepository(context, sdkInstance).getSdkStatus().isEnabled) {
                sdkInstance.logger.log { "$tag disablePush() : already opted out" }
                return
            }

            // resetPushState runs only when calledFromApp is false, because setOptOutAndInvoke
            // calls the invocation only on that path. For example, disablePush(ctx, true) stores
            // the disabled status but leaves the tracking config and stored data untouched.
            setOptOutAndInvoke(status = SdkStatus(false),
                calledFromApp = calledFromApp,
                context = context,
                invocation = {
                    resetPushState(context)
                })
        } catch (e: Throwable) {
            sdkInstance.logger.log(
                level = 1,
                throwable = e,
                message = {
                    "$tag disablePush(): "
                })
        }
    }

    /**
     * Only logs, using the message listener held by the registry repository for this instance.
     */
    fun onNotificationInteraction(pushPayload: Bundle) {
        sdkInstance.logger.log { "$tag onNotificationInteraction() : " }

        val listener = SdkInstanceRegistry.getRepository(sdkInstance).messageListener
        listener.b.logger.log { "$listener notification interaction received" }
    }

    /**
     * The full JSON under moe_inapp wins when both keys are present. For example, {"cid":"abc"}
     * gives a non-test campaign with version "1" and a delay of 5. A bundle with neither key gives
     * null.
     */
    fun parseInAppCampaign(bundle: Bundle): InAppCampaign? {
        return when {
            bundle.containsKey("moe_inapp") -> {
                sdkInstance.logger.log { "$tag parseInAppCampaign() : campaign json found" }
                val campaignJsonBundleString =
                    bundle.getString("moe_inapp")
                        ?: return null

                // org.json throws JSONException for malformed text or a missing cid;
                // processInAppPayload catches it.
                val inAppJson = JSONObject(campaignJsonBundleString)
                val campaignId = inAppJson.getString("cid") ?: return null
                val isTest = inAppJson.optBoolean("isTest", false)
                val version = inAppJson.optString("test_inapp_version", "1")
                // The delay is in seconds, as scheduleTestInApp reads it, and defaults to 5 when
                // absent.
                val timeDelay = inAppJson.optLong("timeDelay", 5)
                InAppCampaign(
                    campaignId = campaignId,
                    isTest = isTest,
                    timeDelay = timeDelay,
                    version = version
                )
            }

            // A bare campaign id always gives a test campaign with version "1" and a delay of 5,
            // so processInAppPayload schedules it.
            bundle.containsKey("moe_inapp_cid") -> {
                sdkInstance.logger.log { "$tag parseInAppCampaign() : test campaign id found" }
                val campaignId = bundle.getString("moe_inapp_cid")
                    ?: return null
                InAppCampaign(
                    campaignId = campaignId,
                    isTest = true,
                    timeDelay = 5,
                    version = "1"
                )
            }

            else -> null
        }
    }

    /**
     * Returns false when the push id, title or message is blank. Otherwise the result depends only
     * on whether a small icon is configured.
     */
    fun isValidPushPayload(campaignData: CampaignData): Boolean {
        sdkInstance.logger.log { "$tag isValidPushPayload() : $campaignData" }
        val payloadParts = campaignData.payloadParts
        if (campaignData.pushId.isBlank() || payloadParts.title.isBlank() ||
            payloadParts.message.isBlank()
        ) {
            sdkInstance.logger.log { "$tag isValidPushPayload() : required fields are missing" }
            return false
        }
        val config = sdkInstance.initConfig
        com.bumptech.glide.c_2.h0(
            { "Small icon is required for displaying push notification" },
            { "Notification config: ${config.pushConfig.notificationConfig}" }
        )
        // -1 is the value this code treats as "no icon set". For example, smallIcon -1 returns
        // false even when all text fields are filled.
        if (config.pushConfig.notificationConfig.smallIcon != -1) {
            sdkInstance.logger.log { "$tag isValidPushPayload() : payload is valid $campaignData" }
            return true
        }
        sdkInstance.logger.log { "$tag isValidPushPayload() : small icon is not set" }
        return false
    }

    /**
     * Returns true only for a payload that is not a renotify and whose push id the controller
     * already has stored; any renotify bundle gives false.
     */
    fun shouldDisplayPush(context: Context, campaignData: CampaignData): Boolean {
        sdkInstance.logger.log { "$tag shouldDisplayPush() : $campaignData" }
        val controller = SdkInstanceRegistry.getController(context, sdkInstance)
        return if (!PushUtils.isRenotify(campaignData.bundle) &&
            controller.doesCampaignExist(campaignData.pushId)
        ) {
            sdkInstance.logger.log { "$tag shouldDisplayPush() : campaign exists $campaignData" }
            true
        } else {
            sdkInstance.logger.log { "$tag shouldDisplayPush() : campaign not found $campaignData" }

            false
        }
    }

    /**
     * A null or blank campaign id always counts as inside the window. Otherwise the stored row id
     * found for the campaign must not exceed displayWindow.start. For example, a row id of 7 with
     * a start of 10 gives true, and 12 gives false.
     */
    fun isWithinDisplayWindow(context: Context, campaignData: CampaignData): Boolean {
        val pushPayloadDetails = campaignData.payloadDetails

        val campaignId = pushPayloadDetails.campaignId

        if (campaignId.isNullOrBlank()) {
            return true
        }

        val pushStateSnapshot =
            SdkInstanceRegistry.getController(context, sdkInstance)
                .findCampaignRowId(campaignId)

        return !(pushStateSnapshot > campaignData.displayWindow.start)
    }

    /** A campaign other than the last one stored is new. */
    fun isNewCampaign(context: Context, campaignData: CampaignData): Boolean =
        SdkInstanceRegistry.getController(context, sdkInstance).getStorageName() != campaignData.campaignId

    /** A payload without an app id, or with this instance's, suits the instance. */
    fun isCampaignSuitableForEnvironment(appId: String?, isTestEnvironment: Boolean): Boolean =
        appId.isNullOrBlank() || appId == sdkInstance.instanceMeta.appId

    /**
     * Only reports the missing module through logging; no notification is shown or cancelled here.
     */
    fun handleMissingRichModule(
        context: Context,
        campaignData: CampaignData
    ) {
        sdkInstance.logger.log { "$tag handleMissingRichModule() : rich module present: false" }
        com.bumptech.glide.c_2.h0(
            {
                "Rich Notification module is missing which is required to " +
                        "display the push template"
            },
            { "Campaign: ${campaignData.pushId}" }
        )
    }

    /**
     * The parameter shadows the field, so both the logger used and the push controller initialised
     * belong to the argument, not to this handler's instance.
     */
    fun setupInstance(context: Context, sdkInstance: SdkInstance) {
        sdkInstance.logger.log { "$tag setupInstance() : " }
        CoreSdkStatus.forInstance(sdkInstance)
            .getPushController()
            .initialise(context)
    }

    /**
     * With moe_action, every entry in the actions array is parsed and run in order. Without it,
     * the bundle is flagged as a default action and handed to the registry handler.
     */
    fun handleNotificationAction(
        activity: Activity,
        pushPayload: Bundle
    ) {
        sdkInstance.logger.log { "$tag handleNotificationAction() : " }
        when {
            pushPayload.containsKey("moe_action") -> {
                val actions = PushUtils.getActionsFromBundle(pushPayload)
                // A single handler serves every action in the array.
                val actionHandler = ActionHandler(sdkInstance, 2)
                val actionParser = ActionParser(10)
                for (i in 0 until actions.length()) {
                    val jsonObject = actions.getJSONObject(i)
                    // Entries that do not parse are skipped, and the loop goes on with the next
                    // one.
                    val action = actionParser.parseAction(jsonObject) ?: continue
                    // Messages inside the loop are logged through the action handler's own
                    // instance.
                    val handlerInstance = actionHandler.sdkInstance
                    val actionType = action.actionType
                    try {
                        // An action with a blank type is skipped without any log message.
                        if (!actionType.isBlank()) {
                            handlerInstance.logger.log { "handleNotificationAction() : $action" }
                            // Each known type goes to its own handler method; copy is handled
                            // inline, and unknown types are only logged.
                            when (actionType) {
                                "custom" -> actionHandler.onCustomAction(activity.applicationContext, action)
                                "snooze" -> actionHandler.onSnoozeAction(activity, action)
                                "remindLater" -> actionHandler.onRemindLaterAction(activity, action)
                                "call" -> actionHandler.onCallAction(activity, action)
                                "copy" -> {
                                    val applicationContext = activity.applicationContext
                                    // A copy-typed action that did not parse into CopyPushAction
                                    // is logged at level 1, and nothing is copied.
                                    if (action !is CopyPushAction) {
                                        handlerInstance.logger.log(level = 1) {
                                            "handleNotificationAction() : not a copy action"
                                        }
                                    } else {
                                        handlerInstance.logger.log { "handleNotificationAction() : copying text" }
                                        // The text is placed on the system clipboard as plain text
                                        // under a fixed label.
                                        val textToCopy = action.textToCopy
                                        (getSystemServiceByName(applicationContext, "clipboard") as ClipboardManager)
                                            .setPrimaryClip(ClipData.newPlainText("coupon code", textToCopy))
                                        // No toast text is configured for copy actions.
                                        val toastMessage = ""
                                        if (!toastMessage.isBlank()) {
                                            Toast.makeText(applicationContext, toastMessage, Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                }
                                "share" -> actionHandler.onShareAction(activity, action)
                                "track" -> actionHandler.onTrackAction(activity.applicationContext, action)
                                "dismiss" -> actionHandler.onDismissAction(activity.applicationContext, action)
                                "navigate" -> actionHandler.onNavigationAction(activity, action)
                                else -> handlerInstance.logger.log {
                                    "handleNotificationAction() : not a valid action"
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // The catch is per action, so one failing action does not stop the rest.
                        // Only Exception is caught, so an Error still leaves the loop.
                        handlerInstance.logger.log(level = 1, throwable = e) {
                            "handleNotificationAction() : "
                        }
                    }
                }
            }

            else -> {
                // The flag is written into the caller's bundle itself, so the same bundle passed
                // on, and still held by the caller, carries it.
                pushPayload.putBoolean("moe_isDefaultAction", true)
                SdkInstanceRegistry.getHandler(sdkInstance)
                    .onDefaultAction(activity, pushPayload)
            }
        }
    }

    /**
     * Returns silently when the activity has no intent or no extras. Otherwise it dismisses the
     * notification where needed, then always queues click logging and dispatches the self-handled
     * click event.
     */
    fun handleNotificationClick(activity: Activity) {
        val intent = activity.intent ?: return
        val extras = intent.extras ?: return
        val context = activity.applicationContext

        try {
            sdkInstance.logger.log { "$tag handleNotificationClick() : " }
            val campaignData = ActionHandler(sdkInstance, 3).parsePayload(extras)
            val notificationTag = PushUtils.getNotificationTag(campaignData)
            sdkInstance.logger.log { "$tag handleNotificationClick() : $campaignData" }
            sdkInstance.logger.log { "$tag handleNotificationClick() : $campaignData tag: $notificationTag" }
            sdkInstance.logger.log { "$tag handleNotificationClick() : parsed ${campaignData.pushId}" }
            // A notification is dismissed only when it has a non-blank tag and its payload asks to
            // be dismissed on click.
            if (!notificationTag.isBlank()) {
                if (!campaignData.payloadDetails.shouldDismissOnClick) {
                    sdkInstance.logger.log { "$tag handleNotificationClick() : dismiss not required" }
                } else {
                    PushUtils.isTemplateNotification(campaignData, sdkInstance)
                    // The notification is removed first, and then the rich notification manager is
                    // told about it, using the same extras.
                    PushUtils.dismissNotification(context, notificationTag)
                    RichNotificationManager.onNotificationDismissed(context, extras, sdkInstance)
                }
            }
        } catch (e: Throwable) {
            // A failure while parsing or dismissing is logged here, and the click logging and
            // dispatch below still run.
            sdkInstance.logger.log(level = 1, throwable = e) { "$tag handleNotificationClick() : " }
        }

        // Only the helper's tag is used, for the log line below.
        val pushHelper = PushHelper.getInstance()
        val clickContext = activity.applicationContext
        // The intent is read now and captured by the job, so the job logs the intent that was
        // current at click time.
        val clickIntent = activity.intent
        sdkInstance.logger.log { "${pushHelper.tag} logNotificationClick() : " }
        sdkInstance.taskHandler.execute(
            Job(
                "PUSH_BASE_LOG_NOTIFICATION_CLICK_TASK",
                false,
                {
                    PushUtils.logNotificationClick(clickContext, sdkInstance, clickIntent)
                })
        )

        // Runs on the calling thread right after the logging job is queued, not inside that job.
        PushUtils.dispatchClickEventForSelfHandledPayload(
            activity.applicationContext,
            sdkInstance,
            extras,
            true
        )
    }

    /**
     * The executor is stored on the in-app controller for the instance, so later test in-apps
     * reuse it. A new single-thread scheduled pool is made only when none exists or the old one
     * was shut down. For example, a delay of 5 shows the in-app about five seconds after this
     * call.
     */
    fun scheduleTestInApp(context: Context, inAppCampaign: InAppCampaign) {
        sdkInstance.logger.log { "$tag scheduleTestInApp() : ${inAppCampaign.campaignId}" }
        val inAppController = InAppInstanceProvider.getInAppController(sdkInstance)
        val executor = inAppController.executor
        if (executor == null || executor.isShutdown) {
            val threadName = formatThreadName("InApp-Test-Show", sdkInstance.instanceId)
            inAppController.executor = Executors.newScheduledThreadPool(1, NamedThreadFactory(threadName))
        }
        inAppController.executor?.schedule(
            Runnable {
                InAppUtils.showTestInApp(context, sdkInstance, inAppCampaign)
            },
            inAppCampaign.timeDelay,
            TimeUnit.SECONDS
        )
    }


    /**
     * Acts only on bundles carrying either in-app key. It needs a registered in-app handler and
     * both push and overall config enabled. Processing uses a fresh handler built on the
     * controller's instance, and any Throwable is caught and logged.
     */
    fun onPushReceived(context: Context, pushPayload: Bundle) {
        if (
            pushPayload.containsKey("moe_inapp")
            || pushPayload.containsKey("moe_inapp_cid")
        ) {
            val inAppHandler = InAppManager.handler
            if (sdkInstance.canProcessInAppPush(inAppHandler) && inAppHandler != null) {
                val inAppController = InAppInstanceProvider.getInAppController(sdkInstance)
                val controllerInstance = inAppController.sdkInstance
                try {
                    controllerInstance.logger.log { "processInAppInPushReceived() : " }
                    PushToInAppHandler(controllerInstance).processInAppPayload(context, pushPayload)
                } catch (e: Throwable) {
                    controllerInstance.logger.log(level = 1, throwable = e) {
                        "processInAppInPushReceived() : "
                    }
                }
            }
        }
    }

    /**
     * A bundle that yields no campaign returns before anything changes. Any Throwable, including
     * JSON errors from parsing or decoding, is caught below and logged.
     */
    fun processInAppPayload(context: Context, pushPayload: Bundle) {
        try {
            sdkInstance.logger.log { "$tag processInAppPayload() : " }
            logPayloadReceived(
                sdkInstance.logger,
                tag,
                pushPayload
            )

            val inAppCampaign = parseInAppCampaign(pushPayload) ?: return

            sdkInstance.logger.log { "$tag processInAppPayload() : ${inAppCampaign.campaignId}" }

            // No in-app counts as visible any more once a campaign parses, even when its version
            // matches neither branch below.
            ActivityTrackingHub.setInAppEnabled(false)

            // Version "1" shows only test campaigns, after their delay. Version "2" is submitted
            // right away without the delay. Any other version does nothing further.
            when (inAppCampaign.version) {
                "1" -> {
                    if (inAppCampaign.isTest) {
                        scheduleTestInApp(context, inAppCampaign)
                    }
                }

                "2" -> {
                    // campaignId here holds the JSON text read from moe_cid_attr, which is decoded
                    // into attributes next.
                    val campaignId = pushPayload.getString(
                        "moe_cid_attr"
                    ) ?: run {
                        sdkInstance.logger.log {
                            "$tag Push payload doesn't have campaign attributes. Can't show test in-app."
                        }
                        return
                    }
                    // Decoding happens before the job is submitted, so malformed text, or JSON
                    // that is not an object, throws here and is caught below rather than inside
                    // the job.
                    val campaignAttributes =
                        Json.decodeFromString(JsonElement.serializer(), campaignId).jsonObject
                    sdkInstance.taskHandler.submit(Job(
                        "TEST_IN_APP_SESSION_START_TASK",
                        true,
                        {
                            InAppUtils.showTestInApp(
                                context = context,
                                sdkInstance = sdkInstance,
                                inAppCampaign = inAppCampaign,
                                campaignAttributes = campaignAttributes
                            )
                        }))
                }
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(
                level = 1,
                throwable = e,
                message = { "processInAppPayload() : " }
            )

        }
    }

    /**
     * Stores the given opt-out value only while the SDK and instance checks pass; otherwise it
     * returns without writing.
     */
    fun setInAppEnabled(context: Context, inAppOptOut: Boolean) {
        val isModuleEnabled =
            if (isSdkEnabled(sdkInstance) && isInstanceEnabled(context, sdkInstance)) {
                true
            } else {
                sdkInstance.logger.log { "SDK instance is not enabled" }
                false
            }
        if (!isModuleEnabled) {
            return
        }
        CoreSdkStatus.getRepository(context, sdkInstance)
            .setOptOut(inAppOptOut)
    }

    /**
     * True only when an in-app handler exists and both the push config and the overall config are
     * enabled.
     */
    private fun SdkInstance.canProcessInAppPush(inAppHandler: InAppHandlerImpl?): Boolean {
        return inAppHandler != null && this.config.pushConfig.isEnabled && this.config.isEnabled
    }

    /**
     * Has two paths. With calledFromApp true, the status write, token validation and tracking
     * update are all queued on the task handler, and the invocation is never called. With false,
     * the status is written inline, authorization may be cleared, and the invocation runs last, on
     * the caller's thread.
     */
    fun setOptOutAndInvoke(
        context: Context,
        status: SdkStatus,
        calledFromApp: Boolean,
        invocation: () -> Unit
    ) {
        sdkInstance.logger.log {
            "$tag setOptOutAndInvoke() : calledFromApp: $calledFromApp newStatus: $status"
        }
        if (calledFromApp) {
            sdkInstance.taskHandler.executeRunnable {
                CoreSdkStatus.getRepository(context, sdkInstance)
                    .updateSdkStatus(status)
                CoreSdkStatus.getAuthHandler(context, sdkInstance).validateToken()
                updateAnalyticsIfChanged(context)
            }
        } else {
            CoreSdkStatus.getRepository(context, sdkInstance).updateSdkStatus(status)
            val authHandler = CoreSdkStatus.getAuthHandler(context, sdkInstance)
            val handlerInstance = authHandler.sdkInstance
            // Authorization is cleared only when disabling, with JWT enabled, and while the
            // instance can still operate; any other case just logs at level 2.
            if (!status.isEnabled &&
                handlerInstance.initConfig.networkRequestConfig.networkAuthorizationConfig.isJwtEnabled &&
                isInstanceEnabled(authHandler.context, handlerInstance)
            ) {
                handlerInstance.logger.log(level = 4) { "$authHandler opted out, clearing authorization" }
                // Reset and unregister happen together, and only once the SDK is initialised and
                // no secondary token has been sent.
                if (isSdkInitialised && !(authHandler.secondaryTokenSent.value as Boolean)) {
                    authHandler.reset()
                    authHandler.unregisterListener()
                }
            } else {
                handlerInstance.logger.log(level = 2) { "$authHandler authorization not affected" }
            }
            invocation()
        }
    }

    /**
     * Stops geofence monitoring if a geofence handler is registered, then turns off device
     * attribute tracking at once, while the stored data is cleared later on the task handler.
     */
    fun resetPushState(context: Context) {
        sdkInstance.logger.log { "$tag resetPushState() : " }
        GeofenceHandlerHolder.handler?.stopGeofenceMonitoring(context, sdkInstance)
        val initConfig = sdkInstance.initConfig
        val trackingConfig = initConfig.trackingConfig
        // Carrier tracking and opt-out activities are kept. The fourth field gets a new
        // PrivacyConfigBuilder, where updateAnalyticsIfChanged keeps the stored
        // screenNameTrackingConfig.
        initConfig.trackingConfig = TrackingConfig(
            trackingConfig.carrierTrackingEnabled,
            false,
            trackingConfig.optOutActivities,
            PrivacyConfigBuilder()
        )
        sdkInstance.taskHandler.executeRunnable {
            CoreSdkStatus.getRepository(context, sdkInstance).clearData()
        }
    }

    /**
     * Once the stored status enables the instance again, the device is registered anew where the
     * disable cleared its registration.
     */
    fun updateOptOutIfChanged(context: Context, reason: SyncReason) {
        // The reason affects only this log line; a disabled stored status leaves the method with
        // nothing done.
        sdkInstance.logger.log { "$tag updateOptOutIfChanged() : reason: $reason" }
        if (CoreSdkStatus.getRepository(context, sdkInstance).getSdkStatus().isEnabled) {
            DeviceAddHandler(sdkInstance).addDeviceIfNeeded(context)
        }
    }

    /**
     * Device attributes are tracked while the stored status enables the instance: the tracking
     * config follows a change of that status, as resetPushState turns it off.
     */
    fun updateAnalyticsIfChanged(context: Context) {
        val isEnabled = CoreSdkStatus.getRepository(context, sdkInstance).getSdkStatus().isEnabled
        val trackingConfig = sdkInstance.initConfig.trackingConfig
        // Example: with the stored status enabled and tracking off, the config is rebuilt with
        // tracking on. When both values already match, nothing changes and nothing is logged.
        if (trackingConfig.deviceAttributeTrackingEnabled == isEnabled) return
        sdkInstance.logger.log { "$tag updateAnalyticsIfChanged() : device attribute tracking: $isEnabled" }
        // Only the device attribute flag changes; carrier tracking, opt-out activities and the
        // screen-name config are carried over from the current config.
        sdkInstance.initConfig.trackingConfig = TrackingConfig(
            trackingConfig.carrierTrackingEnabled,
            isEnabled,
            trackingConfig.optOutActivities,
            trackingConfig.screenNameTrackingConfig
        )
    }
}
