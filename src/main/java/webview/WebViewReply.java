package webview;

import kotlin.jvm.functions.Function1;

/**
 * The reply callbacks of the webview plugin's calls to the Dart side; kind tells which call. The
 * Dart side's answer needs no handling, so each returns null.
 */
public final class WebViewReply implements Function1 {
    public final int kind;

    public WebViewReply(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object result) {
        return null;
    }
}
