/*
 * Construction only checks that sdkInstance is non-null, throwing otherwise; nothing is stored.
 */
package app.init;

import android.content.Context;

import app.config2.SdkInstance;
import kotlin.jvm.internal.Intrinsics;

public final class SdkInitializer {

    public SdkInitializer(final Context context, final SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
    }
}
