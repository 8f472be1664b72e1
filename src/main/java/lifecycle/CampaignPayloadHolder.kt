package lifecycle

import android.app.Activity
import base.BaseCampaignData
import states.DismissReason

/** What an in-app lifecycle listener gets: the activity the campaign is on and the campaign's data. */
data class CampaignPayloadHolder(@JvmField val activity: Activity, @JvmField val campaignData: BaseCampaignData)

/** Told when an in-app campaign is shown or dismissed; the app registers it per instance. */
fun interface InAppLifecycleListener {
    fun onLifecycleEvent(reason: DismissReason, data: CampaignPayloadHolder)
}
