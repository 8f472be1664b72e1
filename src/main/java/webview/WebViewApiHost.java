package webview;

import app.dispatch.PigeonMessageChannel;

/**
 * The webview plugin's API registrar: the codec of its channels, which passes the plugin's objects
 * by their ids, and the objects that the Dart side made.
 */
public abstract class WebViewApiHost {

    public abstract PigeonMessageChannel.Codec getCodec();

    /** Keeps an object that the Dart side made, under the id that the Dart side gave it. */
    public abstract void addDartCreatedInstance(Object instance, long identifier);
}
