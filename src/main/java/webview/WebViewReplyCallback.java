package webview;

import app.dispatch.PigeonMessageChannel;

import io.flutter.plugin.common.FlutterException;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Turns the Dart side's reply on channelName into a CallbackResult for callback: a one-element
 * list is the value, [code, message, details] an error, and no list means the channel is not
 * connected. kind tells which call it answers.
 */
public final class WebViewReplyCallback implements PigeonMessageChannel.Reply {
    public final Function1 callback;
    public final String channelName;
    public final int kind;

    public WebViewReplyCallback(Function1 callback, String channelName, int kind) {
        this.callback = callback;
        this.channelName = channelName;
        this.kind = kind;
    }

    @Override
    public void reply(Object reply) {
        CallbackResult result;
        if (!(reply instanceof List)) {
            result = new CallbackResult(null, new FlutterException("channel-error",
                    "Unable to establish connection on channel: '" + channelName + "'.", ""));
        } else {
            List list = (List) reply;
            result = list.size() > 1
                    ? new CallbackResult(null, new FlutterException((String) list.get(0), (String) list.get(1), list.get(2)))
                    : new CallbackResult(list.isEmpty() ? null : list.get(0), null);
        }
        callback.invoke(result);
    }
}
