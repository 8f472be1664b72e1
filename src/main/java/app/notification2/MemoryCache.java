/*
 * Removes bitmaps from a static map keyed by image URL that every MemoryCache shares. Each outcome
 * is logged through the instance's logger using the supplier types of this package.
 */
package app.notification2;

import android.graphics.Bitmap;

import java.util.HashMap;

import app.config2.SdkInstance;

import kotlin.jvm.internal.Intrinsics;

import app.logger.LogDispatcher;

import text.StringUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MemoryCache {
  @NotNull public final String tag;
  @NotNull public final SdkInstance sdkInstance;
  /**
   * Because the map is static, every MemoryCache, whatever its sdkInstance, reads and writes the
   * same map; HashMap itself does no locking.
   */
  public static final HashMap<String, Bitmap> imageCache = new HashMap<>();

  /**
   * Null or blank URLs are logged and skipped before the map is touched.
   */
  public final void removeImageFromCache(@Nullable String imageUrl) {
    if (StringUtils.isNullOrBlank(imageUrl)) {
      LogDispatcher.dispatch(this.sdkInstance.logger, 0, null, null, new ImageRemovalLogMessage(this, 0), 7);
      return;
    }

    try {
      // Removing a URL that is not cached leaves the map unchanged and still logs the removal
      // line.
      imageCache.remove(imageUrl);
      LogDispatcher.dispatch(this.sdkInstance.logger, 0, null, null, new ImageCacheLogMessage(this, imageUrl, 0), 7);
    } catch (Throwable e) {
      LogDispatcher.dispatch(this.sdkInstance.logger, 1, e, null, new ImageRemovalLogMessage(this, 1), 4);
    }
  }

  public MemoryCache(@NotNull SdkInstance sdkInstance) {
    Intrinsics.checkParameterIsNotNull(sdkInstance, "sdkInstance");
    this.sdkInstance = sdkInstance;
    this.tag = "PushBase_9.1.1_MemoryCache";
  }
}
