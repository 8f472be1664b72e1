package provider

import android.content.Context
import android.os.Bundle
import app.config2.SdkInstance

object AdvertisingIdProvider {
    /** TRIGGERED_CAMPAIGN_PATHS columns in the order the trigger repository's mapper reads them. */
    @JvmField
    val CAMPAIGN_PATH_COLUMNS = arrayOf("campaign_id", "module", "trigger_campaign_path", "last_updated_time", "campaign_expiry_time")

    /** Payloads of this app carry no alarm to set at display time, so there is nothing to schedule. */
    @JvmStatic
    fun scheduleAlarm(context: Context, sdkInstance: SdkInstance, template: Bundle, isHighPriority: Boolean) {
    }
}
