package cleanup;

import android.content.Context;

import app.config2.SdkInstance;
import storage.InboxManager;

/** Clears the inbox's stored messages of an instance, as a switch of environment asks. */
public final class CleanupStep2 {
    private CleanupStep2() {
    }

    public static void clearData(Context context, SdkInstance sdkInstance) {
        InboxManager.getInstance(context, sdkInstance).store.getWritableDatabase().delete("MESSAGES", null, null);
    }
}
