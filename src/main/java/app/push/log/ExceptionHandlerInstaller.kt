package app.push.log

import android.content.Context
import android.content.Intent
import android.os.Build
import app.logger.LogContext
import app.notification2.PushBaseHandler2
import com.moengage.pushbase.internal.activity.PermissionActivity

/**
 * The push module's public helper: set-up and the notification permission request. The object is
 * also the lock that, with isInstalled, installs the SDK's uncaught-exception handler once.
 */
object ExceptionHandlerInstaller {
    @JvmField
    @Volatile
    var isInstalled = false

    @JvmStatic
    fun getInstance(): ExceptionHandlerInstaller = this

    fun initialise(context: Context) {
        PushBaseHandler2.getInstance().initialise(context)
    }

    /** From Android 13 on, opens the activity that asks for the permission; below it there is nothing to ask. */
    fun requestPushPermission(context: Context) {
        if (Build.VERSION.SDK_INT < 33) {
            LogContext.log(0, null, null, LogMessageProvider(this, 2), 7)
            return
        }
        context.startActivity(Intent(context, PermissionActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
