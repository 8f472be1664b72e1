/*
 * Builds the already-stored log line only when the logger invokes it.
 */
package images;

import crypto.BitmapRequest;
import functions.MessageSupplier;

/** Log text of an HTML asset that is already stored. */
public final class BitmapLogMessage implements MessageSupplier {
    public final BitmapRequest request;
    public final String assetPath;
    public final int kind;

    public BitmapLogMessage(BitmapRequest request, String assetPath, int kind) {
        this.request = request;
        this.assetPath = assetPath;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The path is appended as passed, so "a/b.png" gives "… file: a/b.png".
        return request.tag + " downloadAndSaveFiles() : file already exists. file: " + assetPath;
    }
}
