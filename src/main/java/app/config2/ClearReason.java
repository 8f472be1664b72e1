package app.config2;

/**
 * Why an instance's stored data is cleared.
 */
public enum ClearReason {
    GDPR
}
