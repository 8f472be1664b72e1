package utils

import android.content.Context
import android.os.Build
import android.os.Looper
import app.config2.SdkInstance
import app.tasks3.MoEventRecorder
import nf.MainThreadHandler
import org.json.JSONObject

/** Small core helpers that the in-app module calls. */
object CoreUtils {
    @JvmStatic
    fun getAppContext(context: Context): Context = context.applicationContext ?: context

    /** The account meta handed to the app with a campaign: the instance's app id. */
    @JvmStatic
    fun accountMeta(sdkInstance: SdkInstance): MoEventRecorder = MoEventRecorder(sdkInstance.instanceMeta.appId, 0)

    /** Runs [block] at once on the main thread, else posts it there. */
    @JvmStatic
    fun runOnMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else MainThreadHandler.handler.post(block)
    }

    /** The app's package and version. */
    @JvmStatic
    fun getAppMeta(context: Context): JSONObject {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return JSONObject()
            .put("package_name", context.packageName)
            .putOpt("version_name", info.versionName)
            .put("version_code", info.longVersionCode)
    }

    /** The device's make, model and Android version. */
    @JvmStatic
    fun getDeviceMeta(context: Context): JSONObject = JSONObject()
        .put("manufacturer", Build.MANUFACTURER)
        .put("model", Build.MODEL)
        .put("os_version", Build.VERSION.SDK_INT)
}
