/*
 * Declares start and clear operations for a module, each scoped to one SDK instance.
 */
package com.moengage.core.internal.push.pushamp;

import android.content.Context;
import app.config2.SdkInstance;

public interface PushAmpHandler {
    void initialise(Context context, SdkInstance sdkInstance);

    void clearData(Context context, SdkInstance sdkInstance);
}
