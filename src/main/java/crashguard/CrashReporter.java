package crashguard;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Crash guard of the analytics code: an object or class whose code threw is flagged, and its
 * guarded code is skipped from then on instead of throwing into the host app again.
 */
public final class CrashReporter {
    private static final Set<Object> crashing = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private CrashReporter() {
    }

    public static boolean isCrashing(Object target) {
        return crashing.contains(target);
    }

    public static void handleThrowable(Object target, Throwable throwable) {
        crashing.add(target);
        Log.w("CrashReporter", "disabled after a failure: " + target, throwable);
    }
}
