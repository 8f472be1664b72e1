package app.logger;

import app.notification2.NotificationMessage;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import functions.MessageSupplier;

import app.lifecycle.logs.CoreLogMessage;

import app.util.Utils;

import codec.CodewordEncoder;

public final class LogDispatcher {

    public static final LogContext registry;

    public final String tag;
    public final String subTag;
    public final Set adapters;

    static {
        new CodewordEncoder(21, 0);
        // The shared registry starts with a mode-0 DebugLogAdapter, which prints only in debug
        // mode.
        registry = new LogContext();
        DebugLogAdapter adapter = new DebugLogAdapter(0);
        try {
            registry.adapters.add(adapter);
        } catch (Throwable rr) {
        }
    }

    public LogDispatcher(String tag, String subTag, Set adapters) {
        this.tag = tag;
        this.subTag = subTag;
        // The adapters are copied into a synchronized, insertion-ordered set, so later changes to
        // the passed set are not seen.
        this.adapters = Collections.synchronizedSet(new LinkedHashSet());
        this.adapters.addAll(adapters);
    }

    // Bits of defaultsMask select defaults: 1 for the level, 2 for the throwable, 4 for the log data.
    public static void dispatch(LogDispatcher logDispatcher, int logLevel, Throwable throwable, MessageSupplier logData, MessageSupplier message, int defaultsMask) {
        // Example: mask 7 logs at verbose (5) with no throwable and default log data.
        if ((defaultsMask & 1) != 0) {
            logLevel = 5;
        }
        if ((defaultsMask & 2) != 0) {
            throwable = null;
        }
        if ((defaultsMask & 4) != 0) {
            logData = new CoreLogMessage(5);
        }
        logDispatcher.getClass();
        Utils.checkParameterNotNull(logData, "logData");
        try {
            Set adapters = logDispatcher.adapters;
            Utils.checkExpressionValueIsNotNull(adapters, "adapters");
            // Iterating a synchronized set needs its lock. Adapters added meanwhile wait until
            // dispatch finishes.
            synchronized (adapters) {
                for (LogAdapter logAdapter : (Set<LogAdapter>) logDispatcher.adapters) {
                    if (logAdapter.isLoggable(logLevel)) {
                        // Both suppliers run once for each adapter that accepts the level, and not
                        // at all if none does.
                        logAdapter.write(logLevel, logDispatcher.tag, logDispatcher.subTag, (String) message.invoke(), (List) logData.invoke(), throwable);
                    }
                }
            }
        } catch (Throwable rr) {
        }
    }

    public static final void logMessage(NotificationMessage data) {
        CodewordEncoder.log(0, null, null, data, 7);
    }
}
