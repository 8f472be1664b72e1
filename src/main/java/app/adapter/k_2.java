package app.adapter;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

/** The app's side of a page's reply channel; one per channel. */
public final class k_2 {
    public final JsReplyProxyBoundaryInterface boundary;

    public k_2(JsReplyProxyBoundaryInterface boundary) {
        this.boundary = boundary;
    }
}
