/*
 * Like the receiver accessor, but passes a string along with the receiver: index 0 calls a, 1
 * calls e, and any other index calls d, returning the result as is.
 */
package app.notification2;

import functions.MessageSupplier;
import com.moengage.pushbase.internal.MoEPushReceiver;

public final class PushReceiverStringAccessor implements MessageSupplier {
  public final int index;
  public final MoEPushReceiver receiver;
  /**
   * Passed through as the second argument, whatever the index.
   */
  public final String text;

  public Object invoke() {
    switch (this.index) {
      case 0:
        return  MoEPushReceiver.a(this.receiver, this.text);
      case 1:
        return  MoEPushReceiver.e(this.receiver, this.text);
    } 
    return  MoEPushReceiver.d(this.receiver, this.text);
  }

  public PushReceiverStringAccessor(MoEPushReceiver receiver, String text, int index) {
    this.index = index;
    this.receiver = receiver;
    this.text = text;
  }
}
