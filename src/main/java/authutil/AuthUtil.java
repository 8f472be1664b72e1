package authutil;

import android.util.Log;

/** Shared state of the account service calls: their log. */
public final class AuthUtil {
    public static final AuthLog logger = new AuthLog("AuthUtil");

    private AuthUtil() {
    }

    /** Writes the account calls' log lines under one tag. */
    public static final class AuthLog {
        private final String tag;

        public AuthLog(String tag) {
            this.tag = tag;
        }

        public void warn(String message) {
            Log.w(tag, message);
        }
    }
}
