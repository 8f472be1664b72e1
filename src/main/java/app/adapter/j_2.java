package app.adapter;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

/** Makes the app's peer of a WebView object; kind 0 makes the reply channel of a page. */
public final class j_2 implements Callable<Object> {
    private final Object target;
    private final int kind;

    public j_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object call() {
        return new k_2((JsReplyProxyBoundaryInterface) target);
    }
}
