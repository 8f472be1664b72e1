/*
 * A Runnable whose work, and the meaning of its fields, depend on mode. In mode 0, built by the
 * adapters for a LogBuffer, it turns one log call into a TimedMessage. That entry carries the
 * level name, a timestamp, the message, an optional stack trace and the log data. It is appended
 * under the buffer's lock, and the buffer is flushed when 30 entries have accumulated. Modes 1 and
 * 2 replay a WebView error (code, description, failing URL) to the api listener of a
 * WebViewClientHandler or a WebViewClientDelegate, passing a reply callback.
 */
package app.logger;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlinx.serialization.json.Json;

import text.StringUtils;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.List;

import webview.WebViewClientDelegate;
import webview.WebViewClientHandler;
import webview.WebViewReply;

import app.campaign2.SerializerLambda;

import app.messaging.RemoteMessage;
import app.messaging.TimedMessage;

import kotlin.jvm.internal.Intrinsics;

// Mode 0 adds an entry to a log buffer; modes 1 and 2 forward a WebView error to a client's listener.
public final class LogTask implements Runnable {

    public final int mode;

    /**
     * The LogBuffer in mode 0; the WebView client in the other modes.
     */
    public final Object target;

    /**
     * The log data list in mode 0; the WebView in the other modes.
     */
    public final Object data;

    /**
     * The log level in mode 0; the WebView error code otherwise.
     */
    public final int code;

    public final String message;

    /**
     * The Throwable in mode 0; the failing URL string otherwise. Serializable is a common
     * supertype of both.
     */
    public final Serializable extra;

    /**
     * Any mode other than 0 or 1 selects the delegate branch of run.
     */
    public LogTask(WebViewClient client, WebView view, int code, String message, String extra, int mode) {
        this.mode = mode;
        this.target = client;
        this.data = view;
        this.code = code;
        this.message = message;
        this.extra = extra;
    }

    public LogTask(LogBuffer logBuffer, int logLevel, String format, List messageTemplate, Throwable throwable) {
        this.mode = 0;
        this.target = logBuffer;
        this.code = logLevel;
        this.message = format;
        this.data = messageTemplate;
        this.extra = throwable;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                {
                    LogBuffer bufferData = (LogBuffer) this.target;
                    int logLevel = this.code;
                    String format = this.message;
                    List messageTemplate = (List) this.data;
                    Throwable throwable = (Throwable) this.extra;
                    // Holding lock makes appending an entry, incrementing count and flushing one
                    // step with respect to other code that holds the same lock.
                    synchronized (bufferData.lock) {
                        try {
                            // Blank messages are dropped without changing count.
                            if (!StringUtils.isBlank(format)) {
                                List entries = bufferData.entries;
                                // Level numbers not in the map, such as 7, are labelled verbose.
                                String logType = (String) LogLevels.levelToName.get(logLevel);
                                if (logType == null) {
                                    logType = "verbose";
                                }
                                String timeStamp = com.bumptech.glide.d_2.r();
                                Json json = LogUtils.json;
                                String stackTrace = "";
                                if (throwable != null) {
                                    // No stack trace is kept when any cause is an UnknownHostException.
                                    Throwable currentEx = throwable;
                                    // Walks the cause chain. If it reaches the end without finding
                                    // an UnknownHostException, it prints the full trace of the
                                    // outer throwable into a string.
                                    while (true) {
                                        if (currentEx == null) {
                                            StringWriter sw = new StringWriter();
                                            PrintWriter pw = new PrintWriter(sw);
                                            throwable.printStackTrace(pw);
                                            pw.flush();
                                            stackTrace = sw.toString();
                                            Intrinsics.checkNotNullExpressionValue(stackTrace, "toString(...)");
                                            break;
                                        }
                                        if (currentEx instanceof UnknownHostException) {
                                            break;
                                        }
                                        currentEx = currentEx.getCause();
                                    }
                                }
                                RemoteMessage logEvent = new RemoteMessage(format, stackTrace, messageTemplate);
                                TimedMessage timedEvent = new TimedMessage(logType, timeStamp, logEvent);
                                entries.add(timedEvent);
                                // Pre-increment, so the 30th entry since the last flush triggers
                                // flush, which resets count to 0. A batch flushed from here
                                // therefore holds 30 entries.
                                if (++bufferData.count == 30) {
                                    bufferData.flush();
                                }
                            }
                        } catch (Throwable rr) {
                        }
                    }
                    return;
                }
            case 1:
                {
                    WebViewClientHandler client = (WebViewClientHandler) this.target;
                    WebView view = (WebView) this.data;
                    String description = this.message;
                    String failingUrl = (String) this.extra;
                    // Mode 1 passes a SerializerLambda(21) as the reply callback; that lambda
                    // returns null for whatever result it receives.
                    client.api.onReceivedError(client, view, this.code, description, failingUrl, new SerializerLambda(21));
                    return;
                }
            default:
                {
                    WebViewClientDelegate client = (WebViewClientDelegate) this.target;
                    WebView view = (WebView) this.data;
                    String description = this.message;
                    String failingUrl = (String) this.extra;
                    // Mode 2 passes a WebViewReply(8) as the callback instead.
                    client.api.onReceivedError(client, view, this.code, description, failingUrl, new WebViewReply(8));
                    return;
                }
        }
    }
}
