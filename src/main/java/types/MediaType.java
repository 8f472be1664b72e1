/*
 * Kinds of media; IMAGE is the only constant declared.
 */
package types;

public enum MediaType {
    IMAGE
}
