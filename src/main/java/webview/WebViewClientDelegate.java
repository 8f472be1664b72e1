package webview;

import android.webkit.WebViewClient;

/**
 * The plugin's WebViewClient for the compat callbacks; api carries them to the Dart side.
 */
public class WebViewClientDelegate extends WebViewClient {
    public final WebViewClientApi api;

    public WebViewClientDelegate(WebViewClientApi api) {
        this.api = api;
    }
}
