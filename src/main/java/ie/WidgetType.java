/*
 * Three widget kinds, with ordinals 0 to 2 in declaration order.
 */
package ie;

public enum WidgetType {
    IMAGE,
    TEXT,
    BUTTON
}
