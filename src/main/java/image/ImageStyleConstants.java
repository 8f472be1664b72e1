package image;

import android.content.Context;
import android.os.Bundle;
import app.config2.SdkInstance;
import app.notification2.MemoryCache;

public final class ImageStyleConstants {
    public static final int DEFAULT_STYLE = 0;

    /** Drops the cached image of a campaign whose notification was replaced. */
    public static void loadImage(Context context, Bundle payload, SdkInstance sdkInstance) {
        new MemoryCache(sdkInstance).removeImageFromCache(payload.getString("gcm_image_url"));
    }
}
