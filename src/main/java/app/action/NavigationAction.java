/*
 * An Action describing a navigation: a required type and URL plus an optional map of extra values,
 * all fixed at construction.
 */
package app.action;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import actions.ActionType;
import actions.NavigationType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NavigationAction extends Action {
  @NotNull public final NavigationType navigationType;
  @NotNull public final String navigationUrl;
  /**
   * May be null; in that case toString prints it as the text null.
   */
  @Nullable public final Map keyValuePairs;

  public NavigationAction(
      @NotNull ActionType actionType,
      @NotNull NavigationType navigationType,
      @NotNull String navigationUrl,
      @Nullable HashMap<String, Object> keyValuePairs) {
    // The super call checks actionType first, so a null actionType fails before navigationType or
    // navigationUrl are checked.
    super(actionType);
    Intrinsics.checkParameterIsNotNull(navigationType, "navigationType");
    Intrinsics.checkParameterIsNotNull(navigationUrl, "navigationUrl");
    this.navigationType = navigationType;
    this.navigationUrl = navigationUrl;
    this.keyValuePairs = keyValuePairs;
  }

  /**
   * The URL is wrapped in single quotes, so an empty URL still shows as '' in the output.
   */
  public final String toString() {
    return "NavigationAction(navigationType="
        + this.navigationType
        + ", navigationUrl='"
        + this.navigationUrl
        + "', keyValuePairs="
        + this.keyValuePairs
        + ")";
  }
}
