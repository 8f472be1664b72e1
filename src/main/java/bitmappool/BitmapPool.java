package bitmappool;

/**
 * The pool of reusable bitmaps that an image decoder hands to a bitmap transformation.
 */
public interface BitmapPool {
}
