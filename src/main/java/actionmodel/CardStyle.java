package actionmodel;

/**
 * The kind of action a navigation entry was parsed from, as navigation.NavigationAction carries it.
 */
public enum CardStyle {
    NAVIGATION
}
