package logging;

import android.util.Log;

/** Warnings of the link service's code. */
public final class Logger2 {
    private Logger2() {
    }

    /** Logs the prefix followed by the exception's message. */
    public static void logException(Exception e, StringBuilder prefix) {
        Log.w("BranchSDK", prefix.append(e.getMessage()).toString());
    }
}
