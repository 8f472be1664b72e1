/*
 * An Action that carries an arbitrary string-keyed map of values alongside its ActionType.
 */
package app.action;

import java.util.HashMap;
import java.util.Map;

import actions.ActionType;

import org.jetbrains.annotations.NotNull;

public final class CustomAction extends Action {
  @NotNull
  public final Map keyValuePairs;

  /**
   * The base constructor checks actionType for null. The map reference is stored as passed, so
   * later changes to that map show through keyValuePairs.
   */
  public CustomAction(
      @NotNull ActionType actionType, @NotNull HashMap<String, Object> keyValuePairs) {
    super(actionType);
    this.keyValuePairs = keyValuePairs;
  }

  public final String toString() {
    return "CustomAction(keyValuePairs=" + this.keyValuePairs + ")";
  }
}
