package core.model;

/** Why campaigns reported to a module's listener did not trigger. */
public enum ExpiryReason {
    CAMPAIGN_EXPIRED,
    SECONDARY_PATH_TIME_EXPIRED
}
