/*
 * Names two card states, SHOW and HIDE, with no attached data.
 */
package cards;

public enum CardStatus {
    SHOW,
    HIDE
}
