/*
 * Builds in-app log messages and runs a few small view and listener actions, choosing the branch
 * by kind each time invoke is called. Each branch casts owner and value to the types that kind
 * expects, so a mismatched pair fails with ClassCastException only when invoked, not when
 * constructed. Most kinds return a string prefixed by the owner's tag. Kinds 12 and 13 cause side
 * effects and return Unit, so invoking such an instance twice repeats them.
 */
package inapp

import android.os.Build
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import app.inapp.view.BaseViewEngine
import app.inapp.view.NativeViewEngine
import app.inapp.view.WidgetViewEngine
import callbacks.SelfHandledListener
import campaign.data.SelfHandledCampaignData
import kotlin.jvm.internal.Ref
import mh.WidgetSpec
import app.engage.LayoutHelper
import inapp.payload.CampaignPayload as InAppCampaign
import inapp.model.CampaignEntity as InAppCampaignData
import app.logger.Logger
import app.config2.ViewDimension
import inapp.CampaignHandler as TriggerEvaluationHandler
import inapp.InAppDisplayer as CampaignDisplayHandler
import inapp.InAppDismissManager as ViewHandler

/**
 * Deferred log messages and small view actions of the in-app module, selected by [kind].
 * [owner] is usually the object whose tag prefixes the message, [value] the logged data.
 */
internal class LogMessageSupplier(
        val kind: Int,
        val owner: Any?,
        val value: Any?
) : () -> Any, functions.MessageSupplier {

    /**
     * Argument order is swapped on purpose for kind 11: owner holds campaignContexts and value
     * holds currentContext, matching how that branch prints them.
     */
    constructor(currentContext: Set<*>, campaignContexts: Set<*>) : this(11, campaignContexts, currentContext)

    override fun invoke(): Any {
        return when (kind) {
            0 -> "${(owner as InAppController).tag} updateInAppContext() : $value"
            // Value must be SelfHandledCampaignData; only the campaign id of its campaignData is
            // logged.
            1 -> "${(owner as InAppController).tag} selfHandledShown() : Campaign: ${(value as SelfHandledCampaignData).campaignData.campaignId}"
            2 -> "${(owner as InAppController).tag} removeContextBasedInAppsIfRequired() : will validate context for  ${(value as InAppCampaignData).campaignMeta.campaignId}"
            3 -> "${(owner as InAppController).tag} removeContextBasedInAppsIfRequired() : removing ${(value as InAppCampaign).campaignId}"
            4 -> "${(owner as InAppController).tag} notifyLifecycleChange() : Notifying Listener with data: $value"
            5 -> "${(owner as InAppController).tag} onSessionTerminated(): TestInAppSession terminated: $value"
            6 -> "${(owner as InAppController).tag} showTriggerInAppIfPossible() : $value"
            7 -> "${(owner as MetaSyncManager).tag} syncMeta(): user identifiers are unchanged, cancelling sync with $value"
            8 -> "${(owner as MetaSyncManager).tag} syncMeta() :  identifiers: $value "
            9 -> "${(owner as TriggerEvaluationHandler).tag} onCampaignEvaluationSuccess() : $value"
            10 -> "${(owner as TriggerEvaluationHandler).tag} showTriggeredInAppIfPossible() : $value"
            // Has no owner tag, so owner is printed raw as the campaign contexts set.
            11 -> "InApp_9.1.1_Utils isCampaignValidInContext() : currentContext=$value, campaignContexts=$owner "
            // Forwards value to the owner listener's onEvent, so owner must be a
            // SelfHandledListener and value a SelfHandledCampaignData.
            12 -> {
                (owner as SelfHandledListener).onEvent(value as SelfHandledCampaignData)
                Unit
            }
            // Moves accessibility focus to the owner view, logging value through
            // PayloadLogSupplier kind 1 before it starts and ViewLogSupplier kind 0 just before
            // the focus action.
            13 -> {
                val view = owner as View
                Logger.print(message = PayloadLogSupplier(value, 1))
                // isScreenReaderFocusable exists only from API 28 (P), so older devices skip it
                // and rely on the steps below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    view.isScreenReaderFocusable = true
                }
                // Set before the focus action, so the view counts as important for accessibility
                // when focus is requested.
                view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                Logger.print(message = ViewLogSupplier(view, 0))
                view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
                // Sent after focus is requested, so the selection event follows the focus action.
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
                Unit
            }
            14 -> "${(owner as CampaignDisplayHandler).tag} showTriggeredInApp() : campaign ids: $value"
            // Reads element when invoked, not when constructed, so a later assignment to the ref
            // shows in the message.
            15 -> "${(owner as CampaignDisplayHandler).tag} showNudgeInApp() : Suitable InApp ${(value as Ref.ObjectRef<*>).element}"
            16 -> "${(owner as CampaignDisplayHandler).tag} getPayloadForCampaign() : Campaign Payload: $value"
            17 -> "${(owner as CampaignDisplayHandler).tag} getSelfHandledInApps() : Suitable InApp: $value"
            18 -> "${(owner as CampaignDisplayHandler).tag} getPayloadForCampaigns() : Campaign Payload: $value"
            19 -> "${(owner as ViewHandler).tag} removeAutoDismissRunnable() : filtered cache $value"
            20 -> "${(owner as ViewHandler).tag} buildAndShowInApp() : Could not create view for in-app campaign ${(value as InAppCampaignData).campaignMeta.campaignId})"
            21 -> "${(owner as BaseViewEngine).tag} setContainerMargin(): Updated InApp Container Margin dimensions : $value"
            // Value must be a ViewDimension; height and width are printed in that order.
            22 -> {
                val dimension = value as ViewDimension
                "${(owner as NativeViewEngine).tag} createPrimaryContainer(): Height: ${dimension.height} - Width: ${dimension.width}"
            }
            23 -> "${(owner as NativeViewEngine).tag} setContainerMargin(): Transformed Margin Spacing : $value"
            24 -> "${(owner as WidgetViewEngine).tag} createContainer() : Display type of widget is false. Will not create widget. $value"
            // Has no owner tag; owner is printed raw as the view alignment, and value as the
            // gravity.
            25 -> "InApp_9.1.1_ViewEngineUtils setContainerGravity(): viewAlignment: $owner, gravity: $value"
            // Both owner and value must be Views; only their ids are logged.
            26 -> "InApp_9.1.1_ViewEngineUtils handleBackPress() : will set back press handling, inAppView.id: ${(owner as View).id} focusView.id: ${(value as View).id}"
            27 -> "${(owner as WidgetSpec).tag} createWidget() : toExclude: $value"
            28 -> "${(owner as LayoutHelper).tag} setPrimaryContainerDimensions() : fullScreen dimension: $value"
            else -> "${(owner as LayoutHelper).tag} transformMarginForInAppPosition() : Position: $value"
        }
    }
}
