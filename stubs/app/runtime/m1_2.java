package app.runtime;

import android.util.Log;

/** Stand-in for a part of the measurement (analytics) engine, which is not rebuilt: it holds what the app's session and event adapter reaches. */
public final class m1_2 {
    public final Storage w = new Storage();
    public final Logger x = new Logger();
    public final o2_2 E = new o2_2();
    private final Sessions sessions = new Sessions();
    public volatile boolean enabled = true;

    /** Whether measurement is on. */
    public boolean c() {
        return enabled;
    }

    public Sessions p() {
        return sessions;
    }

    /** A response to a request that the host sent. */
    public static void a(m1_2 host, int status, Exception error, byte[] response) {
        if (error != null || status < 200 || status >= 300) {
            host.x.v.b(status, "Request failed, status");
        } else {
            host.x.D.b(response == null ? 0 : response.length, "Request done, response bytes");
        }
    }

    public static void h(Object component) {
        check(component);
    }

    public static void k(Object component) {
        check(component);
    }

    public static void i(Object component) {
        check(component);
    }

    private static void check(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /** The stored values: C a session start is due, G the last activity time, H the session id, M the referrer. */
    public static final class Storage {
        public static final long SESSION_TIMEOUT_MILLIS = 1800000L;
        public final Flag C = new Flag();
        public final Value G = new Value();
        public final Value H = new Value();
        public final Value M = new Value();

        /** Whether the session has expired at this time. */
        public boolean K(long timeMillis) {
            return timeMillis - G.number > SESSION_TIMEOUT_MILLIS;
        }
    }

    public static final class Flag {
        private volatile boolean value;

        public void a(boolean value) {
            this.value = value;
        }

        public boolean b() {
            return value;
        }
    }

    public static final class Value {
        volatile long number;
        volatile String text;

        public void b(long number) {
            this.number = number;
        }

        public String l() {
            return text;
        }
    }

    /** D the debug channel, v the warning channel. */
    public static final class Logger {
        public final Channel D = new Channel(Log.DEBUG);
        public final Channel v = new Channel(Log.WARN);
    }

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void a(String message) {
            Log.println(priority, "FA", message);
        }

        public void b(Object arg, String message) {
            Log.println(priority, "FA", message + ": " + arg);
        }
    }

    /** The engagement timers, restarted when a session expires. */
    public static final class Sessions {
        public volatile long restartedAt;

        public void G() {
            restartedAt = android.os.SystemClock.elapsedRealtime();
        }
    }
}
