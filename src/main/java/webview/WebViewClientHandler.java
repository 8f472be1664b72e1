package webview;

import android.webkit.WebViewClient;

/**
 * The plugin's WebViewClient; api carries its callbacks to the Dart side.
 */
public class WebViewClientHandler extends WebViewClient {
    public static int flags;
    public final WebViewClientApi api;

    public WebViewClientHandler(WebViewClientApi api) {
        this.api = api;
    }
}
