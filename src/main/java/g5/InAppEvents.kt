package g5

import android.content.Context
import app.config2.Event
import app.config2.SdkInstance
import app.tasks3.ModuleContext
import core.tasks.CoreUtils

/**
 * Tracks the clicks and dismissals that the Flutter side reports for self-handled in-apps, with
 * the campaign's properties.
 */
object InAppEvents {
    @JvmStatic
    fun selfHandledClicked(context: Context, sdkInstance: SdkInstance, properties: ModuleContext, widgetId: Int?) {
        if (widgetId != null) {
            properties.addAttribute(widgetId, "widget_id")
        }
        CoreUtils.trackEvent(context, Event("MOE_IN_APP_CLICKED", properties.getPayload()), sdkInstance)
    }

    @JvmStatic
    fun selfHandledDismissed(context: Context, sdkInstance: SdkInstance, properties: ModuleContext, widgetId: Int?) {
        CoreUtils.trackEvent(context, Event("MOE_IN_APP_DISMISSED", properties.getPayload()), sdkInstance)
    }
}
