package webview;

/**
 * The outcome of a call to the Dart side: its value, or the error that the Dart side or the
 * channel gave.
 */
public final class CallbackResult {
    public final Object value;
    public final Throwable error;
    public final boolean failed;

    public CallbackResult(Object value, Throwable error) {
        this.value = value;
        this.error = error;
        this.failed = error != null;
    }
}
