/*
 * Builds, when invoked, a log-message prefix of the handler's tag plus a method label chosen by
 * kind, for TaskHandler's error logs.
 */
package taskmanager;

import functions.MessageSupplier;
import text.StringUtils;

public final class HandlerLogSupplier implements MessageSupplier {
  public final TaskHandler owner;
  public final int kind;

  @Override
  public final Object invoke() {
    int i = this.kind;
    TaskHandler taskHandler = this.owner;
    // Kind is fixed at construction; any unknown kind falls back to the executeRunnable label.
    switch (i) {
      case 0:
        return StringUtils.concat(new StringBuilder(), taskHandler.tag, " execute() : ");
      case 1:
        return StringUtils.concat(new StringBuilder(), taskHandler.tag, " submitRunnable() : ");
      case 2:
        return StringUtils.concat(new StringBuilder(), taskHandler.tag, " submit() : ");
      default:
        return StringUtils.concat(new StringBuilder(), taskHandler.tag, " executeRunnable() : ");
    }
  }

  public HandlerLogSupplier(TaskHandler taskHandler, int i) {
    this.kind = i;
    this.owner = taskHandler;
  }
}
