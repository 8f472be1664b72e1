/*
 * Builds the failed-download log text only when the logger invokes it.
 */
package images;

import crypto.BitmapRequest;
import functions.MessageSupplier;

/** Log text of an HTML asset download that failed. */
public final class BitmapErrorLogMessage implements MessageSupplier {
    public final BitmapRequest request;
    public final int kind;

    public BitmapErrorLogMessage(BitmapRequest request, int kind) {
        this.request = request;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Only the request's tag varies, and the text ends in a colon and a space.
        return request.tag + " downloadAndSaveFiles() : ";
    }
}
