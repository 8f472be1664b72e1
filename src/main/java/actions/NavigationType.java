package actions;

/**
 * Where a navigation action leads: an app screen, a deep link or a rich landing page.
 */
public enum NavigationType {
    SCREEN,
    DEEP_LINK,
    RICH_LANDING
}
