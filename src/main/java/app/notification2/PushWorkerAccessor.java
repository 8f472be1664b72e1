/*
 * Forwards to one of three static methods on the worker class with the stored worker: index 0
 * calls a, 1 calls b, and any other index calls c.
 */
package app.notification2;

import functions.MessageSupplier;
import com.moengage.pushbase.internal.MoEPushWorker;

public final class PushWorkerAccessor implements MessageSupplier {
  public final int index;
  public final MoEPushWorker worker;

  public Object invoke() {
    switch (this.index) {
      case 0:
        return  MoEPushWorker.a(this.worker);
      case 1:
        return  MoEPushWorker.b(this.worker);
    } 
    return  MoEPushWorker.c(this.worker);
  }

  public PushWorkerAccessor(MoEPushWorker worker, int index) {
    this.index = index;
    this.worker = worker;
  }
}
