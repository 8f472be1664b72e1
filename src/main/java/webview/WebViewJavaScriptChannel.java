package webview;

/** A JavaScript channel that the Dart side adds to a WebView, under the name that pages call it by. */
public class WebViewJavaScriptChannel {
    public final String channelName;

    public WebViewJavaScriptChannel(String channelName) {
        this.channelName = channelName;
    }
}
