package account;

/** The state the app sets for the SDK: enabled starts it, disabled stops it. */
public enum SecurityModule {
    ENABLED,
    DISABLED
}
