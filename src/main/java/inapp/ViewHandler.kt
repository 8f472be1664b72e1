package inapp

import android.app.Activity
import android.content.Context
import android.view.View
import app.config2.SdkInstance
import inapp.model.CampaignEntity
import inapp.payload.CampaignPayload

/**
 * Builds and shows one instance's in-app views. No view engine draws campaigns in this build, so a
 * campaign that reaches buildAndShowInApp is logged as not shown.
 */
class ViewHandler(private val sdkInstance: SdkInstance) {
    @JvmField val tag = "InApp_9.1.1_ViewHandler"

    fun buildAndShowInApp(context: Context, campaign: CampaignEntity, payload: CampaignPayload) {
        sdkInstance.logger.log(message = LogMessageSupplier(20, CampaignCache.getController(sdkInstance), campaign))
    }

    /** A campaign's view is on screen. */
    fun onCampaignShown(activity: Activity, view: View, payload: CampaignPayload) =
        CampaignCache.getController(sdkInstance).onInAppShown(activity, view, payload)
}
