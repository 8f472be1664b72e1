/*
 * Turns an incoming push payload Bundle into a posted Android notification or an inbox-only
 * record, and hands notification taps back to the listener or CampaignMeta. showNotification is
 * the entry point. Under a lock it runs a chain of check() calls whose failures throw and are
 * caught and logged. It then builds a CampaignData, records it, gets a builder from
 * buildNotification and posts it, possibly twice. handlePayloadAsync runs the same path on a
 * background executor, and most helpers read or write through the controller and repository that
 * SdkInstanceRegistry returns for the same sdkInstance.
 */
package app.notification2

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat

import app.config2.SdkInstance
import app.events.CampaignMeta
import app.push.PushUtils
import de.CardController
import com.bumptech.glide.c_2
import com.moengage.pushbase.activities.PushClickDialogTracker
import com.moengage.pushbase.activities.PushTracker
import com.moengage.pushbase.internal.MoEPushReceiver
import com.moengage.pushbase.internal.MoEPushWorker
import content.NotificationAction
import dispatch.InAppDispatchTask
import display.DbHelper
import image.ImageStyleConstants
import mapper.EntityMapper
import app.payload.CampaignData
import org.json.JSONArray
import org.json.JSONObject
import provider.AdvertisingIdProvider
import sdk.SdkUtils
import inapp.PushToInAppHandler

/**
 * Wraps one SdkInstance and may be called from several threads. Only showNotification
 * synchronizes, on lock; the other public helpers take no lock.
 */
@Suppress("TooGenericExceptionCaught", "TooManyFunctions")
internal class NotificationHandler(@JvmField val sdkInstance: SdkInstance) {

  /**
   * Monitor for showNotification, so two payloads arriving together are processed one after the
   * other instead of interleaving their checks, database writes and posts.
   */
  val lock = Any()

  @JvmField val tag = "PushBase_9.1.1_NotificationHandler"

  /**
   * Read once at construction; showNotification reads it again before any callback, so a listener
   * registered after construction is the one notified.
   */
  @JvmField var messageListener =
    SdkInstanceRegistry.getRepository(sdkInstance).messageListener

  val validator = PushToInAppHandler(sdkInstance, 2)

  /**
   * Shows the push notification for the given payload.
   *
   * @param context Application context
   * @param payload Push payload
   */
  @Suppress("ReturnCount", "NestedBlockDepth")
  fun showNotification(context: Context, payload: Bundle) {
    synchronized(lock) {
      // Declared outside try so the finally block can drop the cached image for this session. It
      // stays null if processing fails before the campaign is built, and then nothing is removed.
      var sessionTag: String? = null
      try {
        sdkInstance.logger.log { "$tag showNotification() : Will try to show notification" }

        c_2.h0({ "Push permission missing to display the notification" }) {
          PushUtils.hasPushPermission(context)
        }

        // Each check below throws IllegalStateException with its message when it fails; the catch
        // at the end logs it and the payload is dropped.
        check(EntityMapper.getInstance().isMoEPayload(payload)) {
          "Not a MoEngage payload, will not process."
        }

        check(validator.syncPushPermissionStatus(context)) {
          "Cannot show notification in current SDK state."
        }

        // The campaign is parsed and DisplayTask is submitted before the silent-push test, so a
        // silent push still reaches the task handler before the method ends by throwing.
        val campaign = CardController(sdkInstance, 3).buildCampaign(payload)
        sessionTag = campaign.details.sessionTag

        sdkInstance.taskHandler.submit(
          DisplayTask(this, context, campaign)
        )

        // Silent pushes go to PushBaseHandler2 and then leave through the exception, which skips
        // every later check; the catch only logs it.
        if ("gcm_silentNotification" == campaign.type) {
          PushBaseHandler2(sdkInstance).handleSilentPush(context, true)
          throw IllegalStateException("Cannot show campaign, silent push")
        }

        check(validator.isValidPushPayload(campaign)) {
          "Cannot show notification, either payload is invalid or not enough meta data to show campaign."
        }
        // The condition is negated, so processing continues only while shouldDisplayPush returns
        // false.
        check(!validator.shouldDisplayPush(context, campaign)) {
          "Campaign already shown, cannot show campaign again."
        }

        // Snooze cancellation and the latest-notification window apply only to named campaigns;
        // unnamed ones skip both.
        if (campaign.details.campaignName != null) {
          cancelSnoozeAlarms(context, campaign)

          check(
            validator.isWithinDisplayWindow(
              context = context,
              campaignData = campaign
            )
          ) {
            "Notification with ${campaign.details.campaignName} is not latest, ignoring."
          }
        }

        check(
          validator.isCampaignSuitableForEnvironment(
            payload.getString("moe_app_id", null),
            sdkInstance.instanceMeta.isTestEnvironment
          )
        ) {
          "Campaign not suitable for currently set environment."
        }

        messageListener = SdkInstanceRegistry.getRepository(sdkInstance).messageListener

        sdkInstance.logger.log { "$tag showNotification() : Message listener updated" }
        // The in-app dispatch task runs asynchronously and only for first deliveries, never for
        // re-notifications.
        if (!PushUtils.isRenotify(campaign.payload)) {
          SdkUtils.executeAsync(InAppDispatchTask(this, context, campaign, 4))
        }

        messageListener.onPushReceived(payload)

        // This check reads the raw Bundle, while the dispatch decision above read
        // campaign.payload.
        val isRenotification = PushUtils.isRenotify(payload)
        sdkInstance.logger.log { "$tag showNotification() : Is re-notification: $isRenotification" }
        if (!isRenotification) {
          // The received time is stamped only on first delivery, so a re-notification keeps its
          // earlier value.
          payload.putLong("MOE_MSG_RECEIVED_TIME", System.currentTimeMillis())
        }

        // A campaign is displayed when it is not inbox-only, or when it is a re-notification even
        // if inbox-only. Otherwise the else branch records it without posting.
        if (!campaign.details.isInboxOnly || isRenotification) {

          // Runs before anything is posted, so any notification it cancels is gone before this one
          // appears.
          handleCampaignChange(context, campaign)

          // Serves both as the identifier passed to postNotification and as the id that
          // updateCampaignStatus deletes.
          val templateId = PushUtils.getCampaignId(campaign)
          updateCampaignStatus(context, campaign, false, templateId)

          val trackingIntent = createTrackerIntent(context, campaign)

          val helper = DbHelper(context, sdkInstance, campaign)

          // Computed once and reused below. It decides whether the first post happens, where group
          // settings are applied and when the payload is saved.
          val isHighPriority = isHighPriorityChannel(context, campaign)

          val notification = buildNotification(context, campaign, helper, trackingIntent)

          messageListener.onPushPayload(campaign)

          val androidNotification = notification.build()
          messageListener.onPushPayloadBuilt(payload)

          // The group summary is posted before the child notification.
          showSummaryNotification(context, helper, campaign)
          // Summary-only re-notifications post nothing here. High-priority campaigns also wait and
          // are posted once, in the update block below, after group settings are applied. Example:
          // a low-priority first delivery without tags is posted here once, and the update block
          // only logs.
          if (campaign.details.isSummaryOnly && isRenotification) {
            // do nothing.
          } else if (!isHighPriority) {
            PushUtils.postNotification(
              context,
              androidNotification,
              templateId
            )
          }
          logNotificationDisplay(context, campaign, isHighPriority)

          // Low-priority payloads are saved right after their first post; high-priority ones are
          // saved after their single post below.
          if (!isHighPriority) {
            savePayloadAsync(context, payload)
          }

          validator.handleMissingRichModule(context, campaign)

          if (isHighPriority) {
            helper.applyGroupSettings(notification)
          }
          // Trace: with no tags and low priority, nothing more happens. With tags and low
          // priority, the notification is posted again silently, with content text, under the same
          // templateId. With high priority, this is the first post; it gets content text only if a
          // tag exists and is not silenced.
          val shouldAddContentText =
            !campaign.notificationTag.isNullOrBlank() || !campaign.pushTag.isNullOrBlank()
          if (shouldAddContentText.not() && isHighPriority.not()) {
            sdkInstance.logger.log { "$tag showNotification() : Notification will not be updated" }
          } else {

            if (shouldAddContentText) {
              sdkInstance.logger.log { "$tag showNotification() : Adding content text" }
              helper.applyContentText(notification)
            }

            if (isHighPriority.not()) {
              sdkInstance.logger.log { "$tag showNotification() : Updating notification silently" }
              // Marks the repost silent, so it does not alert the user a second time.
              notification.setSilent(true)
            }
            PushUtils.postNotification(
              context,
              notification.build(),
              templateId
            )
            if (isHighPriority) {
              savePayloadAsync(context, payload)
            }
          }
        } else {
          // For inbox-only first deliveries, the alarm is scheduled with isHighPriority false and
          // the campaign is dispatched without a notification. updateCampaignStatus is then called
          // with isShown true and no id to delete.
          sdkInstance.logger.log { "$tag showNotification() : Campaign will not be displayed" }

          val template = campaign.payload
          sdkInstance.logger.log { "$tag showNotification() : Dispatching campaign" }
          AdvertisingIdProvider.scheduleAlarm(context, sdkInstance, template, isHighPriority = false)

          PushUtils.dispatchPayload(context, sdkInstance, campaign)

          updateCampaignStatus(context, campaign, true, null)
        }
      } catch (throwable: Throwable) {
        // Every failure, each failed check included, ends here as a log entry and is not rethrown
        // to the caller.
        sdkInstance.logger.log(1, throwable) { "$tag showNotification() : " }
      } finally {
        // Runs on success and on failure alike, whenever the campaign was built.
        if (sessionTag != null) { MemoryCache(sdkInstance).removeImageFromCache(sessionTag)
        }
      }
    }
  }

  /**
   * Clears what an earlier campaign left behind when validator.isNewCampaign reports a new one,
   * and returns at once for silent campaigns. A blank table name skips both the cancel and the
   * image reload. A null storage name, or no stored campaign with that id, skips only the reload.
   */
  fun handleCampaignChange(context: Context, campaign: CampaignData) {
    if (campaign.details.isSilent) {
      return
    }
    val isNewCampaignReceived = validator.isNewCampaign(context, campaign)
    if (isNewCampaignReceived) {
      sdkInstance.logger.log { "$tag handleCampaignChange() : New campaign received" }
      sdkInstance.logger.log { "$tag handleCampaignChange() : Will clear previous notification" }
      val controller = SdkInstanceRegistry.getController(context, sdkInstance)
      val tableName = controller.getTableName()
      if (!tableName.isBlank()) {
        PushUtils.cancelNotification(context, tableName)
        val storedLayout = controller.getStorageName()
        if (storedLayout != null) {
          controller.delegate.getCampaignById(storedLayout)?.let {
            ImageStyleConstants.loadImage(context, it.payload, sdkInstance)
          }
        }
      }
    }
  }

  /**
   * Finds the stored campaign with the same name through the controller and cancels two alarms
   * saved with it: the snooze alarm and the remind-later alarm. Each is identified by an id read
   * from the stored payload. Nothing happens when the name is null or no stored campaign matches.
   */
  fun cancelSnoozeAlarms(
    context: Context,
    campaign: CampaignData
  ) {
    sdkInstance.logger.log { "$tag cancelSnoozeAlarms() : " }
    val campaignName = campaign.details.campaignName ?: return
    val savedTemplateData = SdkInstanceRegistry.getController(
      context, sdkInstance
    ).getCampaignByName(campaignName)
    savedTemplateData?.let {
      val savedTemplate = it.payload

      sdkInstance.logger.log { "cancelSnoozeAlarms() : Cancelling snooze alarm" }
      cancelAlarm(
        context = context,
        sdkInstance = sdkInstance,
        template = savedTemplate,
        alarmId = savedTemplate.getInt("snooze_alarm_id")
      )
      sdkInstance.logger.log {
        "cancelSnoozeAlarms() : Cancelling remind later alarm"
      }
      cancelAlarm(
        context = context,
        sdkInstance = sdkInstance,
        template = savedTemplate,
        alarmId = savedTemplate.getInt("remind_later_alarm_id")
      )
    }
  }

  /**
   * Processes the push payload asynchronously.
   *
   * @param context [Context] of the application
   * @param payload push payload [Bundle]
   */
  fun handlePayloadAsync(context: Context, payload: Bundle) {
    // Returns immediately; showNotification runs later via SdkUtils.executeAsync and still takes
    // the lock there.
    sdkInstance.logger.log { "$tag handlePayloadAsync() : Will process payload in background" }
    SdkUtils.executeAsync {
      showNotification(context, payload)
    }
  }

  /**
   * Saves the payload asynchronously unless it is a re-notification.
   *
   * @param context [Context] of the application
   * @param template push payload [Bundle]
   */
  fun savePayloadAsync(context: Context, template: Bundle) {
    sdkInstance.logger.log { "$tag savePayloadAsync() : " }
    if (!PushUtils.isRenotify(template)) {
      SdkUtils.executeAsync {
        SdkInstanceRegistry.getController(context, sdkInstance).savePayload(template)
      }
    }
  }

  /**
   * Handles the intent extras of an activity. The message listener may handle the redirection
   * itself; otherwise the extras are passed to [CampaignMeta].
   *
   * @param activity activity receiving the intent
   * @param intent   extras received by the activity
   */
  fun handleActivityIntent(activity: Activity, intent: Bundle?) {
    val sdkInstance = sdkInstance
    try {
      sdkInstance.logger.log { "$tag handleActivityIntent() : Will handle activity intent" }
      val isRedirectionHandled = SdkInstanceRegistry.getRepository(sdkInstance)
        .messageListener
        .handleRedirection(activity, intent)
      if (isRedirectionHandled) {
        sdkInstance.logger.log { "$tag handleActivityIntent() : Redirection handled by listener" }
        return
      }

      sdkInstance.logger.log { "$tag handleActivityIntent() : Handling redirection" }
      CampaignMeta(sdkInstance, 6)
        .handleIntent(activity, intent)
    } catch (throwable: Throwable) {
      // Errors from the listener or from CampaignMeta are logged here and not rethrown.
      sdkInstance.logger.log(1, throwable) { "$tag handleActivityIntent() : " }
    }
  }

  /**
   * Same behaviour as handleActivityIntent, but takes a non-null Bundle.
   */
  fun onDefaultAction(activity: Activity, payload: Bundle) = handleActivityIntent(activity, payload)

  /**
   * Creates the intent that will be used by [PushTracker] to track the clicks on the
   * push. Since the intent needs to be unique,
   * [System.currentTimeMillis] is set as the action.
   *
   * @param context  The context of the application
   * @param campaign Received as Push Notification
   * @return [Intent]
   */
  fun createTrackerIntent(context: Context, campaign: CampaignData): Intent {
    sdkInstance.logger.log { "$tag createTrackerIntent() : Campaign: ${campaign.campaignId}" }
    val trackingIntent = Intent(context, PushTracker::class.java)
    trackingIntent.action = System.currentTimeMillis().toString()
    trackingIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    trackingIntent.putExtras(campaign.payload)

    return trackingIntent
  }

  /**
   * Runs the display side effects only for first deliveries: it submits a DisplayTask and
   * schedules the alarm with the given priority. Re-notifications only log.
   */
  fun logNotificationDisplay(
    context: Context,
    campaign: CampaignData,
    isHighPriority: Boolean
  ) {
    val sdkInstance = sdkInstance
    sdkInstance.logger.log { "$tag logNotificationDisplay() : " }

    val template = campaign.payload
    if (!template.getBoolean("moe_re_notify", false)) {
      sdkInstance.logger.log { "$tag logNotificationDisplay() : Logging display" }
      val task = DisplayTask(context, this, campaign)
      sdkInstance.taskHandler.submit(task)

      AdvertisingIdProvider.scheduleAlarm(context, sdkInstance, template, isHighPriority)
    }
    sdkInstance.logger.log { "$tag logNotificationDisplay() : Completed" }
  }

  /**
   * Posts a group summary when summaries are enabled in config or the campaign is silent, and
   * returns without posting when there is no group key. The builder takes the helper's context,
   * channel and group key, and the group key is also the identifier passed to postNotification.
   */
  fun showSummaryNotification(
    context: Context,
    dbHelper: DbHelper,
    template: CampaignData
  ) {
    sdkInstance.logger.log { "$tag showSummaryNotification() : " }

    val groupPayload = template.details
    val groupKey = groupPayload.groupKey ?: return

    if (sdkInstance.initConfig.pushConfig.notificationConfig.summaryEnabled
      || groupPayload.isSilent) {
      val builder = NotificationCompat.Builder(dbHelper.context, dbHelper.campaign.channelId)
      builder.setGroup(dbHelper.campaign.details.groupKey)
      builder.setGroupSummary(true)
      val smallIcon = dbHelper.sdkInstance.initConfig.pushConfig.notificationConfig.smallIcon
      // -1 means no small icon is configured, and the icon is left unset.
      if (smallIcon != -1) {
        builder.setSmallIcon(smallIcon)
      }
      dbHelper.applyBaseConfig(builder)
      PushUtils.postNotification(context, builder.build(), groupKey)
    }
  }

  /**
   * Builds the main notification without posting it. It sets title, text, sub-text, icon, color,
   * action buttons, grouping, auto-dismiss, delete and content intents, and the timestamp.
   * Re-notifications skip the listener's onCreateNotification callback and are marked silent.
   */
  fun buildNotification(
    context: Context,
    campaign: CampaignData,
    helper: DbHelper,
    trackingIntent: Intent
  ): NotificationCompat.Builder {
    sdkInstance.logger.log { "$tag buildNotification() : Will build notification" }

    val payload = campaign.payload
    val isRenotifyCall = payload.getBoolean("moe_re_notify", false)
    if (!isRenotifyCall) {
      messageListener.onCreateNotification(context)
    }

    // A channel id with no matching channel is replaced with the default channel on
    // helper.campaign, before the builder is created from it.
    if (PushUtils.hasNotificationChannel(helper.context, helper.campaign.channelId).not()) {
      helper.campaign.channelId = "moe_default_channel"
    }

    val notificationBuilder = NotificationCompat.Builder(
      helper.context,
      helper.campaign.channelId
    )

    notificationBuilder.setContentTitle(helper.content.title)
    notificationBuilder.setContentText(helper.content.message)

    if (!helper.content.summary.isBlank()) {
      notificationBuilder.setSubText(
        helper.content.summary
      )
    }
    val smallIcon = helper.sdkInstance.initConfig.pushConfig.notificationConfig.smallIcon
    if (smallIcon != -1) {
      notificationBuilder.setSmallIcon(smallIcon)
    }
    helper.applyBaseConfig(notificationBuilder)

    val color = helper.sdkInstance.initConfig.pushConfig.notificationConfig.accentColor
    if (color != -1) {
      // accentColor is a color resource id resolved through Resources; -1 skips coloring.
      notificationBuilder.setColor(helper.context.resources.getColor(color))
    }
    if (!helper.campaign.actions.isEmpty()) {
      // An exception while adding actions, such as an element that is not a NotificationAction,
      // stops the loop. The builder is still returned with the actions added so far.
      try {
        helper.sdkInstance.logger.log { "$tag buildNotification() : Adding actions" }
        for (index in 0 until helper.campaign.actions.size) {
          val action = helper.campaign.actions[index] as NotificationAction

          val actionData = action.actionData
          if (actionData == null) {
            continue
          }

          // The remind-later button opens PushClickDialogTracker with the whole payload in a new,
          // cleared task. Every other button goes through PushUtils.createTrackerIntent.
          val clickIntent: Intent =
            if ("remindLater" == actionData.getString("name")) {
              // intent to handle the remind later action
              Intent(helper.context, PushClickDialogTracker::class.java).apply {
                flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                putExtras(helper.campaign.payload)
              }
            } else {
              PushUtils.createTrackerIntent(helper.context, helper.campaign.payload)
            }
          clickIntent.putExtra("moe_action_id", action.actionId)
          // Each action intent carries its actionId and a JSON string of the form
          // {"actions":[actionData]}, which wraps the single action in an array.
          val arr = JSONArray()
          arr.put(action.actionData)
          val actionJson = JSONObject()
          actionJson.put("actions", arr)
          clickIntent.putExtra("moe_action", actionJson.toString())
          // Each action gets its own generateRequestCode call instead of sharing one request code.
          val actionPendingIntent = SdkUtils.getActivityPendingIntent(
            context = helper.context,
            requestCode = SdkUtils.generateRequestCode(),
            intent = clickIntent
          )
          // Icon 0 means the button is created without an icon.
          val notificationAction = NotificationCompat.Action(
            0,
            action.title,
            actionPendingIntent
          )
          notificationBuilder.addAction(notificationAction)
        }
      } catch (ex: Throwable) {
        helper.sdkInstance.logger.log(1, ex) { "$tag buildNotification() : " }
      }
    }

    // High-priority campaigns skip group settings here; showNotification applies them right before
    // their post.
    if (!isHighPriorityChannel(context, campaign)) {
      sdkInstance.logger.log { "$tag buildNotification() : Applying group settings" }
      helper.applyGroupSettings(notificationBuilder)
    }

    // autoDismissSeconds is an absolute time in seconds, and -1 turns the feature off. Example: a
    // value T becomes T*1000 ms. Below O that is the RTC_WAKEUP trigger time; from O on, the
    // timeout is T*1000 minus the current time.
    val autoDismissTime = helper.campaign.details.autoDismissSeconds
    if (autoDismissTime != -1L) {
      helper.sdkInstance.logger.log { "$tag buildNotification() : Setting auto dismiss time" }
      val autoDismissTimeMillis = autoDismissTime * 1000
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        val pendingIntent =
          SdkUtils.getBroadcastPendingIntent(
            context = helper.context,
            requestCode = SdkUtils.generateRequestCode(),
            intent = Intent(helper.context, MoEPushReceiver::class.java).apply {
              putExtra("gcm_campaign_id", helper.campaign.campaignId)
              action = "MOE_ACTION_NOTIFICATION_AUTO_DISMISS"
            }
          )

        // Below O, dismissal is a wake-up alarm that broadcasts
        // MOE_ACTION_NOTIFICATION_AUTO_DISMISS with the campaign id to MoEPushReceiver.
        with(helper.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager) {
          set(AlarmManager.RTC_WAKEUP, autoDismissTimeMillis, pendingIntent)
        }
      } else {
        notificationBuilder.setTimeoutAfter(autoDismissTimeMillis - System.currentTimeMillis())
      }
    }

    // Clearing the notification starts MoEPushWorker as a service with the payload and the action
    // ACTION_NOTIFICATION_CLEARED.
    val clearIntent = Intent(helper.context, MoEPushWorker::class.java).apply {
      val bundle = helper.campaign.payload
      putExtras(bundle)
      action = "ACTION_NOTIFICATION_CLEARED"
    }

    // The request code combines 501 and a generated code with a bitwise or rather than addition,
    // so the bits of 501 are always set.
    val deletePendingIntent =
      PendingIntent.getService(
        helper.context,
        501 or SdkUtils.generateRequestCode(),
        clearIntent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
      )
    notificationBuilder.setDeleteIntent(deletePendingIntent)

    val pendingIntent = SdkUtils.getActivityPendingIntent(
      context = helper.context,
      requestCode = SdkUtils.generateRequestCode(),
      intent = trackingIntent
    )
    notificationBuilder.setContentIntent(pendingIntent)
    // The posted time is written only on first display and then read back for setWhen, so a
    // re-notification shows its original time. A payload without the key reads as 0.
    if (!isRenotifyCall) {
      payload.putLong(
        "moe_notification_posted_time",
        System.currentTimeMillis()
      )
    }
    notificationBuilder.setWhen(payload.getLong("moe_notification_posted_time"))
    notificationBuilder.setSilent(isRenotifyCall)
    if (campaign.details.groupKey != null) {
      notificationBuilder.setGroup(campaign.details.groupKey)
    }

    return notificationBuilder
  }

  /**
   * Records the campaign through the controller. First deliveries insert a template row with
   * timestamp, campaign id and name; re-notifications skip it. When isShown is false, the campaign
   * is marked in the inbox and, if an id is given, the record with that id is deleted.
   * showNotification passes false with the template id for displayed campaigns and true with null
   * for inbox-only ones.
   */
  fun updateCampaignStatus(
    context: Context,
    campaign: CampaignData,
    isShown: Boolean,
    campaignId: String?
  ) {
    sdkInstance.logger.log { "$tag updateCampaignStatus() : Campaign: ${campaign.campaignId}" }
    val controller = SdkInstanceRegistry.getController(context, sdkInstance)
    val inappId = campaign.campaignId
    val details = campaign.details
    val isRenotifyPayload = campaign.payload.getBoolean("moe_re_notify", false)
    if (!isRenotifyPayload) {
      controller.insertTemplate(campaign.templateData.timestamp, inappId, details.campaignName)
    }
    if (!isShown) {
      controller.markCampaignInInbox(inappId)
      if (campaignId != null) {
        controller.deleteCampaign(campaignId)
      }
    }
  }

  /**
   * True only when channels are enabled in config, the device runs O or later, a channel with the
   * campaign's channelId exists and its importance is IMPORTANCE_HIGH. Every other case gives
   * false.
   */
  fun isHighPriorityChannel(context: Context, campaign: CampaignData): Boolean {
    return if (sdkInstance.initConfig.pushConfig.notificationConfig.isChannelEnabled) {
      val importance = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channelId = campaign.channelId
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        notificationManager.getNotificationChannel(channelId)?.importance
      } else null

      importance != null && importance == NotificationManager.IMPORTANCE_HIGH
    } else {
      false
    }
  }
}
