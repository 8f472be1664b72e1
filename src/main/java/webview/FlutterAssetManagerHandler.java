package webview;

import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.dispatch.PigeonMessageChannel;

/**
 * Answers one FlutterAssetManager channel: the call's result in a one-item list, or the error's
 * class, text and stack trace.
 */
public final class FlutterAssetManagerHandler implements PigeonMessageChannel.MessageHandler {
    public final WebViewApiRegistrar registrar;
    public final int id;

    public FlutterAssetManagerHandler(WebViewApiRegistrar registrar, int id) {
        this.registrar = registrar;
        this.id = id;
    }

    @Override
    public void onMessage(Object message, PigeonMessageChannel.Reply reply) {
        try {
            reply.reply(Collections.singletonList(registrar.call(id, (List<Object>) message)));
        } catch (Throwable t) {
            reply.reply(Arrays.asList(t.getClass().getSimpleName(), t.toString(), Log.getStackTraceString(t)));
        }
    }
}
