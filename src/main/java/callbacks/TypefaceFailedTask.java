package callbacks;

import androidx.core.provider.FontsContractCompat.FontRequestCallback;

/** Tells the request's callback why its font could not be had. */
public final class TypefaceFailedTask implements Runnable {
    public final Object owner;
    public final FontRequestCallback callback;
    public final int reason;

    public TypefaceFailedTask(Object owner, FontRequestCallback callback, int reason) {
        this.owner = owner;
        this.callback = callback;
        this.reason = reason;
    }

    @Override
    public void run() {
        callback.onTypefaceRequestFailed(reason);
    }
}
