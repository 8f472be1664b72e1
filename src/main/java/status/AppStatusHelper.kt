package status

import android.content.Context
import app.config2.SdkInstance
import inapp.ActivityTrackingHub
import org.json.JSONObject

/** The app's state that the in-app /meta/ request reports. */
object AppStatusHelper {
    @JvmStatic
    fun getAppStatus(context: Context, sdkInstance: SdkInstance): JSONObject = JSONObject()
        .put("is_foreground", ActivityTrackingHub.currentActivity() != null)
        .put("sdk_enabled", sdkInstance.config.isEnabled)
}
