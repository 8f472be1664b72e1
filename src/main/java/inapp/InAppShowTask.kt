/*
 * Runs a series of checks on each invocation and only if all pass attaches the campaign view to
 * the activity's root window and records the display. A failed check returns early, and some
 * failures first log an impression failure code through the delivery logger. Non-intrusive
 * templates skip the check for an already visible campaign but must instead pass the position and
 * per-screen limit checks. Any exception raised along the way is caught in invoke, logged and
 * passed to handleNonIntrusiveCampaign, together with the payload. This includes an unsupported
 * payload type, a null content view or a root that is not a FrameLayout.
 */
package inapp

import inapp.CampaignCache as InAppInstanceProvider
import android.app.Activity
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import functions.MessageSupplier
import inapp.payload.CampaignPayload
import campaign.NudgePayload
import campaign.TemplateNudgePayload
import repository.InAppCache
import utils.CoreUtils

internal class InAppShowTask(
    private val presenter: InAppDismissManager,
    private val payload: CampaignPayload,
    private val silent: Boolean,
    private val activity: Activity,
    private val view: View
) : MessageSupplier {

    override fun invoke() {
        try {
            showCampaign()
        } catch (e: Throwable) {
            presenter.sdkInstance.logger.log(
                level = 1,
                throwable = e
            ) { "showCampaign() : Error while showing campaign." }
            handleNonIntrusiveCampaign(presenter.sdkInstance, payload)
        }
    }

    private fun showCampaign() {
        val sdkInstance = presenter.sdkInstance
        val campaignPayload = payload
        val activity = activity
        val view = view
        // A cache-wide block stops the display before any other check runs, and no impression
        // failure code is logged for it.
        val currentState = InAppInstanceProvider.getCache(sdkInstance).isShowBlocked

        if (currentState) {
            sdkInstance.logger.log { "showCampaign() : Campaign display is blocked, skipping." }
            return
        }
        val isNonIntrusive =
            campaignPayload.templateType == "NON_INTRUSIVE"

        // When silent is true this is always false, so a silent show ignores a visible campaign;
        // the condition below also lets non-intrusive templates through.
        val isViewingDisabled = RttConfig.isCampaignVisible && !silent

        if (!isNonIntrusive && isViewingDisabled) {
            sdkInstance.logger.log {
                "showCampaign() : Another campaign is visible, cannot show ${campaignPayload.campaignId}"
            }

            InAppInstanceProvider.getDeliveryLogger(sdkInstance)
                .logImpressionFailure(campaignPayload, "IMP_ANTR_CMP_VISB")

            return
        }

        val activityName = activity.javaClass.name

        if (campaignPayload.templateType == "NON_INTRUSIVE") {

            // Only the two nudge payload types carry a position; any other type throws here and
            // ends up in the catch in invoke.
            val nonIntrusiveCampaignPayload =
                when (campaignPayload) {

                    is NudgePayload -> campaignPayload.position

                    is TemplateNudgePayload -> campaignPayload.position

                    else -> throw IllegalArgumentException(
                        "Invalid payload type for Non-Intrusive InApp "
                    )
                }

            val isPageContext =
                RttConfig.isPositionUnavailable(
                    payload = nonIntrusiveCampaignPayload,
                    activityName = activityName
                )

            if (isPageContext) {
                InAppInstanceProvider.getDeliveryLogger(sdkInstance)
                    .logImpressionFailure(campaignPayload, "IMP_NUDGE_PSTN_UNAVL")

                sdkInstance.logger.log {
                    "showCampaign() : Position $nonIntrusiveCampaignPayload unavailable, cannot show ${campaignPayload.campaignId}"
                }
                return
            }

            // Checked only after the position check passed, so a campaign rejected for position
            // never reaches the screen limit check.
            val isScreenNameContext = RttConfig.hasReachedMaxShowLimit(activityName)

            if (isScreenNameContext) {
                InAppInstanceProvider.getDeliveryLogger(sdkInstance)
                    .logImpressionFailure(campaignPayload, "IMP_NUDGE_SCR_MAX_SHW_LMT")

                sdkInstance.logger.log {
                    "showCampaign() : Screen show limit reached, cannot show ${campaignPayload.campaignId}"
                }
                return
            }
        }

        val contentView = activity.window.decorView
            .findViewById<View>(android.R.id.content)

        // The content view is asserted non-null and its root is cast to FrameLayout; if either
        // fails, the exception goes to the catch in invoke.
        val root =
            contentView!!.rootView as FrameLayout

        val canShowCampaign = RttConfig.canShowCampaign(
            root,
            view,
            campaignPayload,
            sdkInstance,
            activityName
        )

        // Unlike the earlier rejections, a false result here only logs and records no impression
        // failure code.
        if (!canShowCampaign) {
            sdkInstance.logger.log { "showCampaign() : Campaign cannot be shown." }
            return
        }

        // The view is attached only after every check has passed, so any early return leaves the
        // window untouched.
        presenter.addCampaignView(
            root,
            campaignPayload,
            view,
            activity
        )

        // Silent shows attach the view but skip the onCampaignShown notification.
        if (!silent) {
            InAppInstanceProvider.getViewHandler(sdkInstance)
                .onCampaignShown(activity, view, campaignPayload)
        }

        // Only native campaigns get the spoken announcement and the focus event, and the focus
        // event is posted through runOnMainThread.
        if (campaignPayload.inAppType == InAppType.NATIVE) {
            view.announceForAccessibility("Popup has appeared")

            CoreUtils.runOnMainThread { view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED) }
        }

        // The display is recorded last, after the view is attached, and it is given the
        // application context, not the activity.
        val context = activity.applicationContext
        InAppCache.onCampaignDisplayed(
            sdkInstance,
            context,
            campaignPayload.campaignId,
            view
        )
    }
}
