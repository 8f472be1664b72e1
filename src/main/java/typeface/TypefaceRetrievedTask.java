/*
 * A runnable that, when run, passes the stored typeface to the stored font request callback; owner
 * and kind are kept as fields, but run reads neither, and the callback runs on whichever thread
 * runs this task.
 */
package typeface;

import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat.FontRequestCallback;

/** Hands a retrieved typeface to the request's callback. */
public final class TypefaceRetrievedTask implements Runnable {
    public final Object owner;
    public final FontRequestCallback callback;
    public final Typeface typeface;
    public final int kind;

    public TypefaceRetrievedTask(Object owner, FontRequestCallback callback, Typeface typeface, int kind) {
        this.owner = owner;
        this.callback = callback;
        this.typeface = typeface;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onTypefaceRetrieved(typeface);
    }
}
