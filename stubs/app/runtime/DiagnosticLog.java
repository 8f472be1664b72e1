package app.runtime;

import android.util.Log;

/** Stand-in for a part of the measurement (analytics) engine, which is not rebuilt: it holds what the measurement activity callbacks reach. */
public final class DiagnosticLog {
    public final Channel verbose = new Channel(Log.VERBOSE);
    public final Channel error = new Channel(Log.ERROR);
    public final Channel warning = new Channel(Log.WARN);

    public static final class Channel {
        public final int priority;

        public Channel(int priority) {
            this.priority = priority;
        }

        public final void log(String message) {
            Log.println(priority, "FA", message);
        }

        public final void logWithArg(Object arg, String message) {
            Log.println(priority, "FA", message + ": " + arg);
        }
    }
}
