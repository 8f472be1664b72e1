/*
 * Holds the push module's handler, looked up by reflection once when the class loads, and forwards
 * clearing an instance's data to it. When the lookup fails, the handler stays null and clearing
 * does nothing. The handler field is public and not final, so other code can replace it.
 */
package com.moengage.core.internal.push;

import android.content.Context;
import app.config2.SdkInstance;
import app.lifecycle.logs.CoreLogMessage;
import app.logger.LogContext;
import com.moengage.core.internal.push.base.PushBaseHandler;

public final class PushManager {
    public static final PushManager a = new PushManager();
    public static PushBaseHandler b = loadBaseHandler();
    public static TokenHandler c;

    public interface TokenHandler {
        void registerForPushToken(Context context);
    }

    /** The push module is found by name, so the core builds and runs without it. */
    private static PushBaseHandler loadBaseHandler() {
        try {
            // Any failure, such as a missing class or method or a failed cast, lands in the catch
            // and leaves the handler null.
            return (PushBaseHandler) Class.forName("app.notification2.PushBaseHandler2").getMethod("getInstance").invoke(null);
        } catch (Throwable t) {
            LogContext.log(3, null, null, new CoreLogMessage(20), 6);
            return null;
        }
    }

    public static void a(Context context, SdkInstance sdkInstance) {
        // Copying the field to a local keeps the null check and the call on the same handler, even
        // if the field is reassigned in between.
        PushBaseHandler handler = b;
        if (handler != null) {
            handler.clearData(context, sdkInstance);
        }
    }
}
