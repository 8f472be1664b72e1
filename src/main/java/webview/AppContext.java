/*
 * Dispatches WebView calls by handler id and replies once per call. Ids 0 and 6 need no WebView: 0
 * builds one and registers it under the Dart-given id in args[0], and 6 toggles content debugging
 * for all WebViews. Every other id takes the target WebView from args[0] and its arguments from
 * the slots after it.
 */
package webview;

import android.content.Context;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;
import java.util.Map;

/**
 * The webview plugin's WebView API: the calls that the Dart side makes on its WebViews, each under
 * the handler id of its channel. A call's result goes to reply, at once or when the WebView answers.
 */
public class AppContext {
    /**
     * Registers Dart-made objects under their ids: the new WebView for id 0 and a WebView's
     * settings for id 11.
     */
    public final WebViewApiHost registrar;
    public final Context context;

    public AppContext(WebViewApiHost registrar, Context context) {
        this.registrar = registrar;
        this.context = context;
    }

    public void call(int id, List<Object> args, ValueCallback<Object> reply) {
        if (id == 0) {
            // The id arrives as any Number, so longValue widens it before it is registered.
            registrar.addDartCreatedInstance(new WebView(context), ((Number) args.get(0)).longValue());
            reply.onReceiveValue(null);
            return;
        }
        if (id == 6) {
            WebView.setWebContentsDebuggingEnabled((Boolean) args.get(0));
            reply.onReceiveValue(null);
            return;
        }
        // From here args[0] must hold a WebView, or the cast throws ClassCastException.
        WebView webView = (WebView) args.get(0);
        Object result = null;
        switch (id) {
            case 1:
                webView.goForward();
                break;
            case 2:
                webView.reload();
                break;
            case 3:
                webView.clearCache((Boolean) args.get(1));
                break;
            case 4:
                // This case returns before the final reply, because the script's result reaches
                // reply later through the WebView's callback, so reply is still called once.
                webView.evaluateJavascript((String) args.get(1), reply::onReceiveValue);
                return;
            case 5:
                result = webView.getTitle();
                break;
            case 7:
                webView.setWebViewClient((WebViewClient) args.get(1));
                break;
            case 8:
                WebViewJavaScriptChannel channel = (WebViewJavaScriptChannel) args.get(1);
                // The channel's own name becomes the JavaScript object's name; case 9 removes an
                // interface by such a name.
                webView.addJavascriptInterface(channel, channel.channelName);
                break;
            case 9:
                webView.removeJavascriptInterface((String) args.get(1));
                break;
            case 10:
                webView.setDownloadListener((DownloadListener) args.get(1));
                break;
            case 11:
                registrar.addDartCreatedInstance(webView.getSettings(), ((Number) args.get(1)).longValue());
                break;
            case 12:
                webView.setWebChromeClient((WebChromeClient) args.get(1));
                break;
            case 13:
                webView.setBackgroundColor(((Number) args.get(1)).intValue());
                break;
            case 14:
                webView.destroy();
                break;
            case 15:
                webView.loadData((String) args.get(1), (String) args.get(2), (String) args.get(3));
                break;
            case 16:
                webView.loadDataWithBaseURL((String) args.get(1), (String) args.get(2), (String) args.get(3), (String) args.get(4),
                        (String) args.get(5));
                break;
            case 17:
                webView.loadUrl((String) args.get(1), (Map<String, String>) args.get(2));
                break;
            case 18:
                webView.postUrl((String) args.get(1), (byte[]) args.get(2));
                break;
            case 19:
                result = webView.getUrl();
                break;
            case 20:
                result = webView.canGoBack();
                break;
            case 21:
                result = webView.canGoForward();
                break;
            // Any id not listed, such as 22 or a negative id, navigates back.
            default:
                webView.goBack();
                break;
        }
        // Actions reply null, while ids 5, 19, 20 and 21 reply with the title, the URL or a
        // Boolean.
        reply.onReceiveValue(result);
    }
}
