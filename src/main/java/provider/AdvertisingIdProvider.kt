package provider

import android.content.Context
import android.os.Bundle
import app.config2.SdkInstance

object AdvertisingIdProvider {
    /** Payloads of this app carry no alarm to set at display time, so there is nothing to schedule. */
    @JvmStatic
    fun scheduleAlarm(context: Context, sdkInstance: SdkInstance, template: Bundle, isHighPriority: Boolean) {
    }
}
