package inapp;

/**
 * How an in-app campaign is drawn: from native widgets or as an HTML page.
 */
public enum InAppType {
    NATIVE,
    HTML
}
