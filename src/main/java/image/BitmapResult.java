/*
 * Holds one decode outcome: either a bitmap with its image info, or an exception, leaving the
 * other fields null.
 */
package image;

import android.graphics.Bitmap;

import android.graphics.ImageDecoder.ImageInfo;

public final class BitmapResult {
    public Bitmap bitmap;
    public Exception exception;
    public ImageInfo info;

    public BitmapResult(Bitmap bitmap, ImageInfo imageInfo) {
        this.bitmap = bitmap;
        this.info = imageInfo;
    }

    public BitmapResult(Exception exc) {
        this.exception = exc;
    }
}
