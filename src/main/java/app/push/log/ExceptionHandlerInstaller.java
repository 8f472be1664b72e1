package app.push.log;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import app.logger.LogContext;
import app.notification2.PushBaseHandler2;
import com.moengage.pushbase.internal.activity.PermissionActivity;

/** The push module's public helper: set-up and the notification permission request. */
public final class ExceptionHandlerInstaller {
    private static ExceptionHandlerInstaller instance;

    public static synchronized ExceptionHandlerInstaller getInstance() {
        if (instance == null) {
            instance = new ExceptionHandlerInstaller();
        }
        return instance;
    }

    public void initialise(Context context) {
        PushBaseHandler2.getInstance().initialise(context);
    }

    /** From Android 13 on, opens the activity that asks for the permission; below it there is nothing to ask. */
    public void requestPushPermission(Context context) {
        if (Build.VERSION.SDK_INT < 33) {
            LogContext.log(0, null, null, new LogMessageProvider(this, 2), 7);
            return;
        }
        context.startActivity(new Intent(context, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
