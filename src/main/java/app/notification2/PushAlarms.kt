package app.notification2

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.config2.SdkInstance
import com.moengage.pushbase.internal.MoEPushReceiver

/** Cancels the alarm that was set for the template under the request code alarmId, if one is set. */
internal fun cancelAlarm(context: Context, sdkInstance: SdkInstance, template: Bundle, alarmId: Int) {
    val intent = Intent(context, MoEPushReceiver::class.java).setAction("MOE_ACTION_SHOW_NOTIFICATION").putExtras(template)
    val pendingIntent = PendingIntent.getBroadcast(
        context, alarmId, intent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
    ) ?: return
    (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(pendingIntent)
}
