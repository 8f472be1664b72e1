package actions;

/**
 * Where a navigation action leads: a deep link, a rich landing page or an app screen.
 */
public enum NavigationType {
    DEEP_LINK,
    RICH_LANDING,
    SCREEN_NAME
}
