/*
 * Builds, when invoked, a log prefix from a BitmapRequest's tag and a method label.
 */
package taskmanager;

import crypto.BitmapRequest;
import functions.MessageSupplier;
import text.StringUtils;

public final class LogMessageSupplier implements MessageSupplier {
  public final BitmapRequest owner;
  public final int kind;

  @Override
  public final Object invoke() {
    int i = this.kind;
    BitmapRequest bitmapRequest = this.owner;
    // Kind 0 gives the submit() label; every other kind gives execute(). The tag is cast to
    // String, so a non-String tag throws.
    switch (i) {
      case 0:
        return StringUtils.concat(new StringBuilder(), (String) bitmapRequest.tag, " submit() : ");
      default:
        return StringUtils.concat(new StringBuilder(), (String) bitmapRequest.tag, " execute() : ");
    }
  }

  public LogMessageSupplier(BitmapRequest bitmapRequest, int i) {
    this.kind = i;
    this.owner = bitmapRequest;
  }
}
