/*
 * Abstract base that holds the ActionType every subclass passes up; the constructor rejects a null
 * type before storing it.
 */
package app.action;

import kotlin.jvm.internal.Intrinsics;

import actions.ActionType;

import org.jetbrains.annotations.NotNull;

public abstract class Action {
  @NotNull
  public final ActionType actionType;

  public Action(@NotNull ActionType actionType) {
    Intrinsics.checkParameterIsNotNull(actionType, "actionType");
    this.actionType = actionType;
  }

  public String toString() {
    return "Action(actionType=" + this.actionType + ")";
  }
}
