package webview;

/** A JavaScript channel that the Dart side adds to a WebView, under the name that pages call it by. */
public class WebViewJavaScriptChannel {
    public final String channelName;
    /** The channel API that made it, which carries the page's messages to the Dart side. */
    public final WebViewHostHolder host;

    public WebViewJavaScriptChannel(String channelName, WebViewHostHolder host) {
        this.channelName = channelName;
        this.host = host;
    }
}
