/*
 * Wraps a Flutter MethodChannel.Result so each answer is posted to a main-looper Handler and
 * reaches the wrapped result there, in posting order.
 */
package messaging;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

/**
 * Hands a method call's result back on the main thread, whatever thread produced it.
 */
public final class MethodResultWrapper implements MethodChannel.Result {
    private final MethodChannel.Result result;
    /**
     * Bound to the main looper explicitly, so the wrapper can be built on any thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MethodResultWrapper(MethodChannel.Result result) {
        this.result = result;
    }

    @Override
    public void success(Object value) {
        // Returns at once; the wrapped result gets the value later, when the main thread runs the
        // message.
        handler.post(() -> result.success(value));
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        handler.post(() -> result.error(errorCode, errorMessage, errorDetails));
    }

    @Override
    public void notImplemented() {
        handler.post(result::notImplemented);
    }
}
