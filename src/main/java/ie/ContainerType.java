/*
 * Two container kinds: BASIC has ordinal 0, and ILLUSTRATION has ordinal 1.
 */
package ie;

public enum ContainerType {
    BASIC,
    ILLUSTRATION
}
