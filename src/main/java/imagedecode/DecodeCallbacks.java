package imagedecode;

import android.graphics.Bitmap;

import java.io.IOException;

import bitmappool.BitmapPool;

/** Called by the image decoder after it has read the bounds and after it has decoded. */
public interface DecodeCallbacks {
    void onObtainBounds();

    void onDecodeComplete(Bitmap bitmap, BitmapPool pool) throws IOException;
}
