package webview;

/**
 * The webview plugin's JavaScript channel API: the registrar (impl) that the channels it makes
 * are kept in and that carries their messages to the Dart side.
 */
public class WebViewHostHolder {
    public final WebViewApiHost impl;

    public WebViewHostHolder(WebViewApiHost impl) {
        this.impl = impl;
    }
}
