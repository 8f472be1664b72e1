package webkitcompat;

/** A web resource error as the compat WebViewClient callback reports it: its code and description. */
public final class WebViewError {
    public final int errorCode;
    public final CharSequence description;

    public WebViewError(int errorCode, CharSequence description) {
        this.errorCode = errorCode;
        this.description = description;
    }
}
