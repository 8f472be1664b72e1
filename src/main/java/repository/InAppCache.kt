package repository

import android.content.Context
import android.view.View
import app.config2.SdkInstance
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/** The in-app campaigns on screen in this process, by campaign id, with their views. */
object InAppCache {
    @JvmField val activeCampaigns = ConcurrentHashMap<String, WeakReference<View>>()

    @JvmStatic
    fun onCampaignDisplayed(sdkInstance: SdkInstance, context: Context, campaignId: String, view: View) {
        sdkInstance.logger.log { "InApp_9.1.1_InAppCache onCampaignDisplayed() : $campaignId" }
        activeCampaigns[campaignId] = WeakReference(view)
    }
}
