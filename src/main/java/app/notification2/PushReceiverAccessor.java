/*
 * Routes a call to one of four static methods on the receiver class, chosen by index, and returns
 * what that method returns.
 */
package app.notification2;

import functions.MessageSupplier;
import com.moengage.pushbase.internal.MoEPushReceiver;

public final class PushReceiverAccessor implements MessageSupplier {
  public final int index;
  public final MoEPushReceiver receiver;

  public Object invoke() {
    // Indices 0, 1 and 2 pick b, g and f; any other index falls to c.
    switch (this.index) {
      case 0:
        return  MoEPushReceiver.b(this.receiver);
      case 1:
        return  MoEPushReceiver.g(this.receiver);
      case 2:
        return  MoEPushReceiver.f(this.receiver);
    } 
    return  MoEPushReceiver.c(this.receiver);
  }

  public PushReceiverAccessor(MoEPushReceiver receiver, int index) {
    this.index = index;
    this.receiver = receiver;
  }
}
