package rich;

import android.content.Context;
import android.os.Bundle;
import app.config2.SdkInstance;

/** Hands notification events to the rich-template module; this app ships without that module, so there is none to tell. */
public final class RichNotificationManager {
    public static void onNotificationDismissed(Context context, Bundle payload, SdkInstance sdkInstance) {
    }
}
