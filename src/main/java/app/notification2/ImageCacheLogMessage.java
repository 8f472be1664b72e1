/*
 * Supplies one of two memory cache log lines, joined from the cache's tag, a fixed phrase and the
 * image URL.
 */
package app.notification2;

import app.util2.MessageJoiner;

import functions.MessageSupplier;
public final class ImageCacheLogMessage implements MessageSupplier {
  public final int index;
  public final MemoryCache memoryCache;
  public final String imageUrl;

  public Object invoke() {
    // Index 0 is the removal message that MemoryCache logs after removing an entry; any other
    // index yields the saving message.
    switch (this.index) {
      case 0:
        return MessageJoiner.join(
            new StringBuilder(), this.memoryCache.tag, " removeImageFromCache(): Removing image from Cache -", this.imageUrl);
    } 
    return MessageJoiner.join(
        new StringBuilder(), this.memoryCache.tag, " Saving image in Memory Cache - ", this.imageUrl);
  }

  public ImageCacheLogMessage(MemoryCache memoryCache, String imageUrl, int index) {
    this.index = index;
    this.memoryCache = memoryCache;
    this.imageUrl = imageUrl;
  }
}
