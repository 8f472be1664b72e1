/*
 * Holds a single mutable static int, flags, shared by all callers.
 */
package webview;

public final class WebViewClientBridge {
    public static int flags;
}
