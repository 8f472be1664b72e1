/*
 * Wraps one SdkInstance, rejecting null at construction. The final field means the reference
 * cannot change afterwards.
 */
package app.logger;

import app.config2.SdkInstance;

import kotlin.jvm.internal.Intrinsics;

public final class SdkInstanceHolder {

    public final SdkInstance sdkInstance;

    public SdkInstanceHolder(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.sdkInstance = sdkInstance;
    }
}
