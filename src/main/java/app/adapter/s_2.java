package app.adapter;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;

/** A message that a page posted, taken from WebView's boundary object. */
public final class s_2 {
    public final String data;

    public s_2(String data) {
        this.data = data;
    }

    /** The message, or null when there is none to take. */
    public static s_2 a(WebMessageBoundaryInterface message) {
        return message == null ? null : new s_2(message.getData());
    }
}
