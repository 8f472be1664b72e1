package transformation;

import android.graphics.Bitmap;

import java.security.MessageDigest;

import bitmappool.BitmapPool;

/**
 * A change applied to a decoded bitmap; the digest key tells transformed results apart in a cache.
 */
public abstract class BitmapTransformation {

    public abstract void updateDiskCacheKey(MessageDigest messageDigest);

    public abstract Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight);
}
