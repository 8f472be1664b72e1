/*
 * Sends one log call out to a set of LogAdapters. The static registry is a LogContext preloaded
 * with DebugLogAdapter(0), and each dispatcher instance copies the given adapters into its own
 * synchronized set. dispatch fills in defaulted arguments, then asks each adapter isLoggable and
 * calls write with the supplier results, all while holding the set's lock. The four static entry
 * points log, log$default, dispatch$default and dispatchLog each forward their arguments unchanged
 * to dispatch.
 */
package app.logger;


import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import functions.MessageSupplier;

import app.lifecycle.logs.CoreLogMessage;

import kotlin.jvm.internal.Intrinsics;

import app.codec.CodewordEncoder;

public class LogDispatcher {

    public static final LogContext registry;

    public static final LogContext defaultContext;

    public final String tag;
    public final String subTag;
    public final Set adapters;

    static {
        new CodewordEncoder(21, 0);
        registry = new LogContext();
        // Both fields refer to the same object, so an adapter added through either one is shared
        // by both.
        defaultContext = registry;
        DebugLogAdapter adapter = new DebugLogAdapter(0);
        try {
            // If registration fails, the error is ignored and the registry simply has no debug
            // adapter.
            registry.adapters.add(adapter);
        } catch (Throwable rr) {
        }
    }

    public LogDispatcher(String tag, String subTag, Set adapters) {
        this.tag = tag;
        this.subTag = subTag;
        // Copies the caller's adapters into a new insertion-ordered synchronized set. Later
        // changes to the passed set therefore do not affect this dispatcher, and adapters run in
        // the order given.
        this.adapters = Collections.synchronizedSet(new LinkedHashSet());
        this.adapters.addAll(adapters);
    }

    // Bits of defaultsMask select defaults: 1 for the level, 2 for the throwable, 4 for the log data.
    public static void dispatch(LogDispatcher logDispatcher, int logLevel, Throwable throwable, MessageSupplier logData, MessageSupplier message, int defaultsMask) {
        // Example: a defaultsMask of 5 resets logLevel to 5 and logData to a CoreLogMessage(5)
        // supplier, but keeps the throwable that was passed in.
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
        Intrinsics.checkNotNullParameter(logData, "logData");
        // An exception from a supplier or an adapter ends the loop for the remaining adapters and
        // is not passed to the caller.
        try {
            Set adapters = logDispatcher.adapters;
            Intrinsics.checkNotNullExpressionValue(adapters, "adapters");
            // Iterating a synchronized set requires holding its lock. An adapter added from
            // another thread waits until this loop ends.
            synchronized (adapters) {
                for (LogAdapter logAdapter : (Set<LogAdapter>) logDispatcher.adapters) {
                    if (logAdapter.isLoggable(logLevel)) {
                        // message and logData are evaluated again for each adapter that accepts
                        // the call, and not at all when none accepts.
                        logAdapter.write(logLevel, logDispatcher.tag, logDispatcher.subTag, (String) message.invoke(), (List) logData.invoke(), throwable);
                    }
                }
            }
        } catch (Throwable rr) {
        }
    }

    public static void log(LogDispatcher logDispatcher, int logLevel, Throwable throwable, MessageSupplier logData, MessageSupplier message, int defaultsMask) {
        dispatch(logDispatcher, logLevel, throwable, logData, message, defaultsMask);
    }

    public static void log$default(LogDispatcher logDispatcher, int logLevel, Throwable throwable, MessageSupplier logData, MessageSupplier message, int defaultsMask) {
        dispatch(logDispatcher, logLevel, throwable, logData, message, defaultsMask);
    }

    public static void dispatch$default(LogDispatcher logDispatcher, int logLevel, Throwable throwable, MessageSupplier logData, MessageSupplier message, int defaultsMask) {
        dispatch(logDispatcher, logLevel, throwable, logData, message, defaultsMask);
    }

    public static void dispatchLog(LogDispatcher logDispatcher, int logLevel, Throwable throwable, MessageSupplier logData, MessageSupplier message, int defaultsMask) {
        dispatch(logDispatcher, logLevel, throwable, logData, message, defaultsMask);
    }

    public static final void logMessage(MessageSupplier data) {
        CodewordEncoder.log(0, null, null, data, 7);
    }
}
