package bitmappool;

import android.graphics.Bitmap;

/**
 * The pool of reusable bitmaps that an image decoder hands to a bitmap transformation.
 */
public interface BitmapPool {
    /** Keeps the bitmap for reuse. */
    void put(Bitmap bitmap);
}
