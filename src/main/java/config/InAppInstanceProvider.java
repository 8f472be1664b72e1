package config;

/**
 * Whether a visitor is new or returning.
 */
public enum InAppInstanceProvider {
    NEW,
    RETURNING
}
