package app.auth;

import android.os.Handler;

/** Refreshes a token on a handler; the delay grows after each failure. */
public final class TokenRefresher {
    public static final Log logger = new Log();

    public final Handler handler;
    public final Runnable refreshRunnable;
    public long delaySeconds = 30;
    public long nextRefreshTime;

    public TokenRefresher(Handler handler, Runnable refreshRunnable) {
        this.handler = handler;
        this.refreshRunnable = refreshRunnable;
    }

    public static final class Log {
        public void log(String message) {
            android.util.Log.v("TokenRefresher", message);
        }
    }
}
