package pushamp;

import android.content.Context;

import app.config2.SdkInstance;
import com.moengage.core.internal.push.pushamp.PushAmpHandler;

public final class PushAmpManager {
    public static PushAmpHandler handler;

    /** Clears the push amp module's data of an instance; nothing without the module. */
    public static void clearData(Context context, SdkInstance sdkInstance) {
        if (handler != null) handler.clearData(context, sdkInstance);
    }
}
