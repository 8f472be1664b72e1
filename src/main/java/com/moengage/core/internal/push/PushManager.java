package com.moengage.core.internal.push;

import android.content.Context;
import app.config2.SdkInstance;
import app.notification2.PushBaseHandler2;
import com.moengage.core.internal.push.base.PushBaseHandler;

public final class PushManager {
    public static final PushManager a = new PushManager();
    public static PushBaseHandler b = PushBaseHandler2.getInstance();
    public static TokenHandler c;

    public interface TokenHandler {
        void registerForPushToken(Context context);
    }

    public static void a(Context context, SdkInstance sdkInstance) {
        PushBaseHandler handler = b;
        if (handler != null) {
            handler.clearData(context, sdkInstance);
        }
    }
}
