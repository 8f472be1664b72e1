package messaging;

import android.content.Intent;
import android.os.PowerManager;

/**
 * The wake lock kept while an intent marked wakeful is handled; complete lets it go.
 */
public final class WakefulIntents {
    public static final String EXTRA_WAKEFUL = "messaging.wakeful_intent";
    public static PowerManager.WakeLock wakeLock;

    public static synchronized void complete(Intent intent) {
        if (intent == null || !intent.getBooleanExtra(EXTRA_WAKEFUL, false)) return;
        intent.putExtra(EXTRA_WAKEFUL, false);
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
    }
}
