/*
 * Static helpers that write to the Android log under tag "BranchSDK", at info or verbose level;
 * String.valueOf turns null into "null".
 */
package debug;

import android.util.Log;

/** The link service's log. */
public final class DebugLog {
    private DebugLog() {
    }

    public static void logMessage(String message) {
        Log.i("BranchSDK", String.valueOf(message));
    }

    public static void logVerbose(String message) {
        Log.v("BranchSDK", String.valueOf(message));
    }
}
