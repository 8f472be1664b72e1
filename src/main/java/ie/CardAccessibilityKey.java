/*
 * Three card accessibility keys, with ordinals 0 to 2 in declaration order.
 */
package ie;

public enum CardAccessibilityKey {
    PIN_CARD,
    EMPTY_STATE,
    LOADING_PLACE_HOLDER
}
