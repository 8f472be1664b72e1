package webview;

import android.webkit.JavascriptInterface;

import inapp.test.MessageTask;

import nf.MainThreadHandler;

/** A JavaScript channel that the Dart side adds to a WebView, under the name that pages call it by. */
public class WebViewJavaScriptChannel {
    public final String channelName;
    /** The channel API that made it, which carries the page's messages to the Dart side. */
    public final WebViewHostHolder host;

    public WebViewJavaScriptChannel(String channelName, WebViewHostHolder host) {
        this.channelName = channelName;
        this.host = host;
    }

    /** A page's message; it goes to the Dart side on the main thread. */
    @JavascriptInterface
    public void postMessage(String message) {
        MainThreadHandler.handler.post(new MessageTask(11, this, message));
    }
}
