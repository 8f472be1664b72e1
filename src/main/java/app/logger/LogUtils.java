/*
 * Shared helpers behind the log adapters. json is a process-wide Json configured by
 * SerializerLambda(2). encodeValue serialises a value with it and falls back to String.valueOf
 * after logging the failure. formatMessage appends key-value log data to a message, writeLog sends
 * a message to the logcat call for its level, and logInChunks splits long debug and verbose output
 * into pieces.
 */
package app.logger;

import android.util.Log;

import java.util.List;

import text.StringUtils;

import app.campaign2.SerializerLambda;

import app.lifecycle.logs.CoreLogMessage;

import app.messaging.LogData;

import app.util.Utils;
import kotlin.jvm.internal.Intrinsics;

import app.codec.CodewordEncoder;


import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import kotlinx.serialization.SerializationException;
import kotlinx.serialization.SerializationStrategy;

public abstract class LogUtils {

    public static final Json json = JsonKt.Json(Json.Default, new SerializerLambda(2));

    public static final String encodeValue(SerializationStrategy serializer, Object value) {
        Intrinsics.checkNotNullParameter(serializer, "serializer");
        String encoded;
        try {
            encoded = json.encodeToString(serializer, value);
        } catch (SerializationException e) {
            LogContext registry = LogDispatcher.registry;
            CodewordEncoder.log(1, e, null, new CoreLogMessage(4), 4);
            // Only SerializationException is caught; other exceptions propagate. A null value that
            // reaches this fallback becomes the text null.
            encoded = String.valueOf(value);
        }
        return encoded;
    }

    public static final String formatMessage(String message, List messageTemplate) {
        Intrinsics.checkNotNullParameter(messageTemplate, "<this>");
        Intrinsics.checkNotNullParameter(message, "message");
        for (LogData logData : (List<LogData>) messageTemplate) {
            // Extends the running message for each entry with the entry's key, a colon and its
            // value, wrapped in braces.
            message = StringUtils.appendToString(StringUtils.builderOf(message, "{ ").append(logData.key).append(": "), logData.value, "} ");
        }
        return message;
    }

    public static final void writeLog(int logLevel, String tag, String subTag, String format, Throwable throwable) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(subTag, "subTag");
        Intrinsics.checkNotNullParameter(format, "message");
        // A blank subTag leaves just the message. Otherwise the line reads subTag, a space, then
        // the message.
        if (text.StringUtils.isBlank(subTag)) {
            subTag = format;
        } else {
            subTag = subTag + " " + format;
        }
        // Blank messages write nothing, and so do levels outside 1 to 5, including 0 (no_log).
        if (!text.StringUtils.isBlank(format)) {
            switch (logLevel) {
                case 1:
                    // Only the error level passes the throwable to logcat; warn and lower levels
                    // drop it.
                    if (throwable != null) {
                        Log.e(tag, subTag, throwable);
                    } else {
                        Log.e(tag, subTag);
                    }
                    break;
                case 2:
                    Log.w(tag, subTag);
                    break;
                case 3:
                    Log.i(tag, subTag);
                    break;
                case 4:
                    // Debug (4) prints at logcat priority 3 and verbose (5) at priority 2, which
                    // are Android's DEBUG and VERBOSE. Both go through chunking.
                    logInChunks(3, tag, subTag);
                    break;
                case 5:
                    logInChunks(2, tag, subTag);
                    break;
                default:
                    break;
            }
        }
    }

    // Prints the message in pieces of at most 4000 characters.
    public static final void logInChunks(int priority, String tag, String message) {
        // Example: a 9000-character message prints as pieces of 4000, 4000 and 1000 characters. A
        // message of exactly 4000 characters, or an empty one, prints once.
        while (message.length() > 4000) {
            String chunk = message.substring(0, 4000);
            Intrinsics.checkNotNullExpressionValue(chunk, "substring(...)");
            Log.println(priority, tag, chunk);
            message = message.substring(4000);
            Intrinsics.checkNotNullExpressionValue(message, "substring(...)");
        }
        Log.println(priority, tag, message);
    }
}
