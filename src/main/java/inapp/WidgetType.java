package inapp;

/**
 * The kinds of widget an in-app campaign's layout is built from.
 */
public enum WidgetType {
    TEXT,
    IMAGE,
    BUTTON,
    RATING,
    CLOSE_BUTTON,
    FEEDBACK_TEXT,
    CUSTOM_RATING,
    VIDEO
}
