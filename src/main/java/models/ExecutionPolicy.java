package models;

/** When a queued in-app request runs: at once, or at the next app open. */
public enum ExecutionPolicy {
    IMMEDIATE,
    APP_OPEN
}
