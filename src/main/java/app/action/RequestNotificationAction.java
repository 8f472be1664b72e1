/*
 * An Action that records a request count next to its ActionType; the count is kept as passed, so
 * zero or negative values are stored too.
 */
package app.action;

import kotlin.jvm.internal.Intrinsics;

import actions.ActionType;

import org.jetbrains.annotations.NotNull;

public final class RequestNotificationAction extends Action {
  public final int requestCount;

  public RequestNotificationAction(@NotNull ActionType action, int requestCount) {
    super(action);
    this.requestCount = requestCount;
  }

  public final String toString() {
    return (new StringBuilder()).append("RequestNotificationAction(requestCount=").append(this.requestCount).append(')').toString();
  }
}
