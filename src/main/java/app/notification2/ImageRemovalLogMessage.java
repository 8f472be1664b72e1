/*
 * Supplies the two removal log lines MemoryCache emits: index 0 when the URL is null or blank, and
 * index 1 alongside a caught error.
 */
package app.notification2;

import functions.MessageSupplier;
public final class ImageRemovalLogMessage implements MessageSupplier {
  public final int index;
  public final MemoryCache memoryCache;

  public Object invoke() {
    switch (this.index) {
      case 0:
        return this.memoryCache.tag + " removeImageFromCache(): Image Url is Blank";
    } 
    return this.memoryCache.tag + " removeImageFromCache() : ";
  }

  public ImageRemovalLogMessage(MemoryCache memoryCache, int index) {
    this.index = index;
    this.memoryCache = memoryCache;
  }
}
