package migration;

import android.content.Context;

import app.config2.SdkInstance;

/**
 * The storage helper of one instance that a database migration reads from or writes to; kind 0
 * is the core's, 1 the trigger evaluator's.
 */
public final class StorageProvider {
    public final Context context;
    public final SdkInstance sdkInstance;
    public final int kind;

    public StorageProvider(Context context, SdkInstance sdkInstance, int kind) {
        this.context = context;
        this.sdkInstance = sdkInstance;
        this.kind = kind;
    }
}
