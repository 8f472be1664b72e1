/*
 * Three action kinds, whose ordinals follow their declaration order.
 */
package ie;

public enum ActionType {
    NAVIGATE,
    DISMISS,
    CUSTOM_ACTION
}
