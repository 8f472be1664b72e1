/*
 * Lets callers start and clear the push module for one SDK instance.
 */
package com.moengage.core.internal.push.base;

import android.content.Context;
import app.config2.SdkInstance;

public interface PushBaseHandler {
    void initialise(Context context, SdkInstance sdkInstance);

    void clearData(Context context, SdkInstance sdkInstance);
}
