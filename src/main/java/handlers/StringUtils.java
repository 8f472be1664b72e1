package handlers;

import app.dispatch.PigeonMessageChannel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import webview.AppContext;

/** Binds the webview plugin's channels to the API calls that answer them. */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * The channel's messages (argument lists) go to the API call with the given handler id; the
     * reply is a one-element list with the result, or the error's class, message and stack.
     */
    public static void attachHandler(AppContext api, int id, PigeonMessageChannel channel) {
        channel.setMessageHandler((message, reply) -> {
            try {
                api.call(id, (List<Object>) message, result -> reply.reply(Collections.singletonList(result)));
            } catch (Throwable t) {
                reply.reply(Arrays.asList(t.getClass().getSimpleName(), t.toString(), android.util.Log.getStackTraceString(t)));
            }
        });
    }
}
