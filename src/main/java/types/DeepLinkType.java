package types;

/**
 * Where a card or push navigation leads; parseNavigation reads the target's key by this order.
 */
public enum DeepLinkType {
    DEEP_LINK,
    RICH_LANDING,
    SCREEN_NAME
}
