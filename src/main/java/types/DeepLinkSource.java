package types;

/**
 * The kind of action a card's navigation entry was parsed from.
 */
public enum DeepLinkSource {
    NAVIGATION
}
