/*
 * Builds log text only when invoked, choosing one of seven messages by kind. Each message casts
 * receiver and argument to the types it needs and inserts value as an Int, such as a size,
 * response code, orientation, key code or device version. A wrong kind for the given objects
 * throws ClassCastException when the message is built. Two constructors accept the same data with
 * argument and value in swapped order.
 */
package app.event

import android.view.KeyEvent
import entity.RecordHeader
import app.config2.Attribute
import app.config2.Event
import de.CardController
import functions.MessageSupplier
import app.inapp.view.HtmlInAppViewEngine
import app.input.KeyHandler
import retry.RetryReasonData as RetryTracker
import text.StringUtils as StringBuilders
import tracking.EventTracker
import attributes.UserAttributeHandler as UserAttributeTracker
import kotlin.jvm.internal.Ref

class LogMessage(
    receiver: Any?,
    val value: Int,
    argument: Any?,
    val kind: Int,
) : MessageSupplier {

    /**
     * Kept as Any? and cast only inside invoke, so the message text costs nothing unless it is
     * requested.
     */
    val receiver: Any? = receiver
    val argument: Any? = argument

    /**
     * Only reorders parameters for callers that pass argument before value; kind is unchanged.
     */
    constructor(receiver: Any?, argument: Any?, value: Int, kind: Int) : this(receiver, value, argument, kind)

    override operator fun invoke(): String {
        // kind selects which message is built from receiver, argument and value
        return when (kind) {
            0 -> {
                // tag is cast to String, so a non-String tag throws here.
                val receiver = receiver as EventTracker
                val event = argument as Event
                "${receiver.tag as String} trackEvent() : Can't track ${event.name} size of $value"
            }
            1 -> {
                val receiver = receiver as RetryTracker
                val existingRetryReasons = argument as String
                // The pieces are appended in order and value is appended last as the response
                // code.
                buildString {
                    StringBuilders.appendAll(
                        this,
                        receiver.tag,
                        " addRetryReason() : existing retryReasons: ",
                        existingRetryReasons,
                        ", responseCode: ",
                    )
                    append(value)
                }
            }
            2 -> with(receiver as UserAttributeTracker) {
                // The Ref's element must itself be an Attribute, or the inner cast fails.
                val attribute = argument as Ref.ObjectRef<*>
                "$tag trackUserAttributeIfRequired() : Can't track attribute ${(attribute.element as Attribute).name} size of $value"
            }
            3 -> with(receiver as CardController) {
                val campaign = argument as RecordHeader
                "$tag isCampaignEligibleForDisplay() : Cannot show campaign: ${campaign.campaignId} current screen orientation: $value supported orientations : ${campaign.supportedOrientations} reason: in-app is not supported on current orientation."
            }
            4 -> with(receiver as HtmlInAppViewEngine) {
                val keyEvent = argument as KeyEvent
                "$tag handleBackPress() : onKey() : $value ${keyEvent.action}"
            }
            5 -> with(receiver as KeyHandler) {
                val event = argument as KeyEvent
                "$tag onKeyDown() : Keycode: $value, event: $event"
            }
            else -> {
                // This branch uses no tag: receiver is the manufacturer string, value is the
                // device version and argument is the blacklist map.
                val deviceManufacturer = receiver as String
                val blackListedOEMsForGif = argument as Map<*, *>
                "PushBase_9.1.1_Utils isOEMBlackListedForGif() : deviceManufacturer=$deviceManufacturer, deviceVersion=$value, blackListedOEMS: $blackListedOEMsForGif"
            }
        }
    }
}
